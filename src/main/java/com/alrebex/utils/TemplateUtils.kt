package com.alrebex.utils

/**
 * What a template id says of the ad's layout. Templates 2 and 4 play a video before the end
 * card; the half-screen templates (3, 4) show the card in a dialog-sized window.
 */
object TemplateUtils {

    private val videoTemplates = setOf(2, 4)
    private val halfTemplates = setOf(3, 4)

    val imageChecker = ImageChecker()

    class ImageChecker {
        /** True when the template needs a ready video beside the image. */
        fun check(templateId: Int, image: String?): Boolean = templateId in videoTemplates
    }

    /**
     * Half screen also needs an image, so template 4 with no image is full screen.
     */
    fun isHalfScreen(templateId: Int, image: String?): Boolean = templateId in halfTemplates && !image.isNullOrEmpty()

    fun isFullScreen(templateId: Int, image: String?): Boolean = !isHalfScreen(templateId, image)
}
