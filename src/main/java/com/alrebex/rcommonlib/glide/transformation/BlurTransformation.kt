/*
 * Shrinks a bitmap by the sampling factor and blurs the smaller copy with RenderScript, or with a
 * Java blur if RenderScript throws. The result keeps the reduced size, because outWidth and
 * outHeight are never read. equals, hashCode and updateDiskCacheKey all depend on radius and
 * sampling, so Glide caches each setting separately.
 */
package com.alrebex.rcommonlib.glide.transformation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.renderscript.RSRuntimeException
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import jp.wasabeef.glide.transformations.internal.FastBlur
import jp.wasabeef.glide.transformations.internal.RSBlur
import java.security.MessageDigest

class BlurTransformation @JvmOverloads constructor(
    private val context: Context,
    val radius : Int = 30,
    val sampling : Int = 2 // 采样率，默认是 2
) : BitmapTransformation() {

    private val id = BlurTransformation::class.java.name// 变换 id

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap  {
        var canvas: Canvas
        val width = toTransform.width
        val height = toTransform.height
        // Integer division truncates: for example, a 1001x600 source with sampling 2 gives a
        // 500x300 target.
        val scaledWidth = width / sampling
        val scaledHeight = height / sampling
        val itemBitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
        // Copying the density keeps the smaller bitmap's density the same as the source's.
        itemBitmap.density = toTransform.density
        // 创建缩小的 canvas 绘制原图
        canvas = Canvas(itemBitmap)
        // A scale of 1/sampling lets the full-size source, drawn at the origin, fit into the
        // smaller bitmap.
        val scale = 1.0f / sampling
        canvas.scale(scale, scale)
        // 创建画笔
        val paint = Paint()
        // Bitmap filtering smooths the downscale, so the blur starts from fewer jagged pixels.
        paint.flags = Paint.FILTER_BITMAP_FLAG
        // 绘制到模糊 bitmap
        canvas.drawBitmap(toTransform, 0.0f, 0.0f, paint)
        // RenderScript 不可用时改用 FastBlur
        return try {
            // RSRuntimeException is the only exception caught, so any other exception from RSBlur
            // reaches Glide.
            RSBlur.blur(context, itemBitmap, radius)
        } catch (e: RSRuntimeException) {
            FastBlur.blur(itemBitmap, radius, true)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other is BlurTransformation) {
           // The type check already covers the class, so only radius and sampling decide equality.
           return other.radius == radius && other.sampling == sampling
        }
        return false
    }

    override fun hashCode(): Int {
        // The hash adds weighted fields to the class name's hash: radius 30 with sampling 2 adds
        // 30020.
        return id.hashCode() + radius * 1000 + sampling * 10
    }

    override fun toString(): String {
       return "BlurTransformation(radius=$radius, sampling=$sampling)"
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The disk cache key joins the class name, radius and sampling; the separator keeps radius
        // 3 with sampling 12 apart from radius 31 with sampling 2.
        messageDigest.update((id + radius + "_" + sampling).toByteArray(Key.CHARSET))
    }

}
