package com.mibevan.massager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * Blurs a picture: a view as it is drawn now, or a copy of a bitmap. The blur is a box blur of the
 * given radius, run along the rows and then along the columns.
 */
class BlurKit(var context: Context) {

    /**
     * Draws the view into a bitmap of its own size and returns that picture blurred.
     */
    fun blur(view: View, radius: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return blur(bitmap, radius)
    }

    /**
     * Returns a blurred copy of the same size; the bitmap given is left as it is.
     */
    fun blur(bitmap: Bitmap, radius: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        val rows = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        pass(pixels, rows, width, height, radius, true)
        pass(rows, pixels, width, height, radius, false)
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    /**
     * Each pixel becomes the mean of the pixels up to radius away along its row (or column), per
     * channel. Near the edges only the pixels inside the picture count.
     */
    private fun pass(src: IntArray, dst: IntArray, width: Int, height: Int, radius: Int, alongRows: Boolean) {
        val lines = if (alongRows) height else width
        val length = if (alongRows) width else height
        for (line in 0 until lines) {
            for (i in 0 until length) {
                val from = maxOf(0, i - radius)
                val to = minOf(length - 1, i + radius)
                var a = 0
                var r = 0
                var g = 0
                var b = 0
                for (j in from..to) {
                    val p = src[if (alongRows) line * width + j else j * width + line]
                    a += p ushr 24
                    r += (p shr 16) and 0xff
                    g += (p shr 8) and 0xff
                    b += p and 0xff
                }
                val n = to - from + 1
                dst[if (alongRows) line * width + i else i * width + line] =
                    ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }
}
