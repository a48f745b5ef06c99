/*
 * Provides file helpers and a string round trip for Serializable objects. serialize writes the
 * object with Java serialization and returns it as Base64 text. deserialize decodes that text,
 * reads the object back and checks its type. When either of them catches an IOException, it prints
 * the stack trace and returns null.
 */
package com.alrebex.rcommonlib.utils

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStreamWriter
import java.io.Serializable

object IoUtils {

    @JvmStatic
    fun deleteFile(file: File) {
        // A failed delete is only logged at debug level, so callers cannot tell that it failed.
        if (!file.delete()) {
            RXLogUtil.d("Could not delete file: $file")
        }
    }

    fun<T : Serializable> deserialize(clazz : Class<T>, encodedString: String?) : T? {
        try {
            if (null != encodedString) {
                val byteStream = ByteArrayInputStream(Base64.decode(encodedString, Base64.DEFAULT))
                ObjectInputStream(byteStream).use { inputStream ->
                    val readObject = inputStream.readObject()
                    // A null string, a caught read error or an object of another type all give
                    // null.
                    if (clazz.isInstance(readObject)) {
                        return clazz.cast(readObject)
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        if (closeable == null) return
        try {
            closeable.close()
        } catch (ignore: IOException) {
        }
    }

    fun serialize(serializable: Serializable): String? {
        val byteStream = ByteArrayOutputStream()
        try {
            ObjectOutputStream(byteStream).use { outputStream ->
                outputStream.writeObject(serializable)
                // Returning inside use still closes the object stream before the string reaches
                // the caller.
                return Base64.encodeToString(byteStream.toByteArray(), Base64.DEFAULT)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    @Throws(IOException::class)
    fun writeText(file: File, content: String) {
        // This always writes UTF-8 and replaces any existing content of the file.
        val out = OutputStreamWriter(FileOutputStream(file), "UTF-8")
        try {
            out.write(content)
            out.flush()
        } finally {
            // An error from write or flush still propagates, but an error on close is swallowed.
            closeQuietly(out)
        }
    }

}
