// Stand-in for the platform's native PDF renderer, which Robolectric lacks (PdfRenderer fails in
// its native PdfProcessor there). It reads the page images of the PDF files that ShadowPdfDocument
// writes and draws them, scaled, on the bitmap given to render().
package standin

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import java.util.zip.InflaterInputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow

@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject
    lateinit var renderer: PdfRenderer
    var pages: List<Bitmap> = emptyList()

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        val bytes = FileInputStream(input.fileDescriptor).readBytes()
        val text = String(bytes, Charsets.ISO_8859_1)
        pages = Regex("/Subtype /Image /Width (\\d+) /Height (\\d+)").findAll(text).map { image ->
            val (w, h) = image.destructured.toList().map { it.toInt() }
            val start = text.indexOf("stream\n", image.range.last) + "stream\n".length
            val rgb = InflaterInputStream(bytes.inputStream(start, bytes.size - start)).readBytes()
            val pixels = IntArray(w * h) { i ->
                (0xFF shl 24) or (rgb[3 * i].toInt() and 255 shl 16) or (rgb[3 * i + 1].toInt() and 255 shl 8) or (rgb[3 * i + 2].toInt() and 255)
            }
            Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
        }.toList()
    }

    @Implementation
    fun getPageCount() = pages.size

    /**
     * Opens any index with no open-page check, whereas the platform throws for an index outside
     * the document or while another page is open.
     */
    @Implementation
    fun openPage(index: Int): PdfRenderer.Page {
        val constructor = PdfRenderer.Page::class.java.getDeclaredConstructor(PdfRenderer::class.java, Int::class.java)
        constructor.isAccessible = true
        return constructor.newInstance(renderer, index)
    }

    @Implementation
    fun close() {}
}

@Implements(PdfRenderer.Page::class)
class ShadowPdfRendererPage {
    private lateinit var image: Bitmap

    @Implementation
    fun __constructor__(renderer: PdfRenderer, index: Int) {
        image = Shadow.extract<ShadowPdfRenderer>(renderer).pages[index]
    }

    @Implementation
    fun getWidth() = image.width

    @Implementation
    fun getHeight() = image.height

    /**
     * Ignores destClip, transform and renderMode and stretches the whole page over the
     * destination, whereas the platform applies the clip and matrix.
     */
    @Implementation
    fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
        Canvas(destination).drawBitmap(image, null, Rect(0, 0, destination.width, destination.height), null)
    }

    @Implementation
    fun close() {}
}
