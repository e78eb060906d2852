/*
 * Renders GridCanvas off screen into a Skia bitmap and checks single pixels. One test uses a
 * canvas that a 2 by 3 grid fills exactly and checks three things: the callback runs once per cell
 * in row-major order, each cell lands at its cell-plus-gap offset, and the gaps stay transparent.
 * The other test checks that alignment moves the whole grid within the leftover space.
 */
package io.github.ellera.matriz

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.use
import org.jetbrains.skia.Bitmap
import kotlin.test.Test
import kotlin.test.assertEquals

class GridCanvasTest {
    /**
     * Renders one frame of the content at the given pixel size and returns it as a Bitmap for
     * getColor checks; use closes the scene afterwards.
     */
    private fun render(width: Int, height: Int, content: @Composable () -> Unit): Bitmap =
        ImageComposeScene(width, height, content = content).use { Bitmap.makeFromImage(it.render()) }

    /**
     * Gives every cell its own color, e.g. row 1, column 2 is (140, 160, 255), so a pixel check
     * also tells which cell was drawn there.
     */
    private fun cellColor(row: Int, column: Int) = Color(red = 40 + 100 * row, green = 40 + 60 * column, blue = 255)

    @Test
    fun drawsEachCellOnceAtItsPlaceWithGapsOnlyBetweenCells() {
        val calls = mutableListOf<Triple<Int, Int, Size>>()
        // 3 columns and 2 rows of 20 with gaps of 2 fill 64x42 exactly.
        val bitmap = render(64, 42) {
            GridCanvas(
                sizing = Sizing.CellSize(20f),
                onDrawCell = { row, column, cellSize ->
                    calls += Triple(row, column, cellSize)
                    drawRect(cellColor(row, column), size = cellSize)
                },
                modifier = Modifier.fillMaxSize(),
                spacing = Spacing(2f)
            )
        }
        // Row-major order with the full 20x20 size each; list equality also fails on a repeated
        // call or a different order.
        val cells = (0..1).flatMap { row -> (0..2).map { column -> Triple(row, column, Size(20f, 20f)) } }
        assertEquals(cells, calls)
        for ((row, column) in cells) {
            val color = cellColor(row, column).toArgb()
            // Cells step by 22 pixels (20 of cell, 2 of gap), so cell (1, 2) spans x 44..63 and y
            // 22..41, and both its first and last pixel must carry its color.
            assertEquals(color, bitmap.getColor(column * 22, row * 22))
            assertEquals(color, bitmap.getColor(column * 22 + 19, row * 22 + 19))
        }
        // x 20 and x 43 lie in the gaps after columns 0 and 1, and y 21 lies in the gap after row
        // 0; nothing is drawn there, so the color is 0.
        assertEquals(0, bitmap.getColor(20, 5))
        assertEquals(0, bitmap.getColor(43, 30))
        assertEquals(0, bitmap.getColor(5, 21))
    }

    @Test
    fun contentAlignmentPlacesTheWholeGrid() {
        // 3x3 cells of 30 leave 10 pixels free in each direction of a 100x100 canvas.
        fun drawn(alignment: Alignment) = render(100, 100) {
            GridCanvas(
                Sizing.CellSize(30f),
                { _, _, cellSize -> drawRect(Color.Red, size = cellSize) },
                Modifier.fillMaxSize(),
                alignment
            )
        }
        val red = Color.Red.toArgb()
        // At TopStart the grid spans 0..89, leaving (90, 90) empty; at BottomEnd the 10 free
        // pixels come first, so the grid starts at 10.
        val topStart = drawn(Alignment.TopStart)
        assertEquals(red, topStart.getColor(0, 0))
        assertEquals(0, topStart.getColor(90, 90))
        val bottomEnd = drawn(Alignment.BottomEnd)
        assertEquals(0, bottomEnd.getColor(9, 9))
        assertEquals(red, bottomEnd.getColor(10, 10))
        assertEquals(red, bottomEnd.getColor(99, 99))
    }
}
