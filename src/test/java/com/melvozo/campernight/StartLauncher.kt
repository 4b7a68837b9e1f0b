package com.melvozo.campernight

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.melvozo.campernight.home.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): starts the app as a phone would, through MainActivity with the
 * Application from the manifest, writes target/screens/start.png and prints the texts on screen.
 * Run it with `mvn -q test -Dtest=StartLauncher`; plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartLauncher {
    @Test
    fun start() {
        // The app's REST calls go to the backend stand-in on this machine.
        Backend.start()
        // Backend.start comes first so that the app's first request already goes to it.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the work the start posted to the main thread, so the first screen is in place
        // before drawing.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        // Without a real screen, the window is measured and laid out at a fixed phone size so the
        // picture has known bounds.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, WIDTH, HEIGHT)
        val bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/start.png")
        // The parent is created on the first run; the PNG quality value makes no difference
        // because PNG is lossless.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${file.path}")
        println("Texts on screen:")
        textsOf(root).forEach { println("  $it") }
    }

    /**
     * The visibility check comes first, so a hidden group hides all of its children's texts. Blank
     * texts are skipped, and texts come out in child order.
     */
    private fun textsOf(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private companion object {
        const val WIDTH = 480
        const val HEIGHT = 800
    }
}
