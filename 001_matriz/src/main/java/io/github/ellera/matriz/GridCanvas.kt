package io.github.ellera.matriz

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntSize

@Composable
fun GridCanvas(
    sizing: Sizing,
    onDrawCell: DrawScope.(row: Int, column: Int, cellSize: Size) -> Unit,
    modifier: Modifier,
    contentAlignment: Alignment = Alignment.Center,
    spacing: Spacing = Spacing.Zero
) {
    Canvas(modifier) {
        val canvasData = sizing.calculateCanvasData(size, spacing)
        // The extent counts only the gaps between cells. For example, 3 columns of width 10 with
        // spacing 2 give 34.
        val actualSize = Size(
            canvasData.columns * canvasData.cellSize.width + (canvasData.columns - 1) * spacing.horizontal,
            canvasData.rows * canvasData.cellSize.height + (canvasData.rows - 1) * spacing.vertical
        )
        // Position the whole grid inside the canvas according to the requested alignment
        val offset = contentAlignment.align(
            toIntSize(actualSize),
            toIntSize(size),
            this.layoutDirection
        )
        // Each translate is undone later, so the caller's transform is unchanged after drawing.
        drawContext.transform.translate(left = offset.x.toFloat(), top = offset.y.toFloat())
        for (i in 0 until canvasData.rows) {
            for (j in 0 until canvasData.columns) {
                val dLeft = j * (canvasData.cellSize.width + spacing.horizontal)
                val dTop = i * (canvasData.cellSize.height + spacing.vertical )
                // Each cell is drawn with its top-left corner at the origin.
                drawContext.transform.translate(left = dLeft, top = dTop)
                onDrawCell(i, j, canvasData.cellSize)
                // Reverting after each cell keeps the offsets from adding up across iterations.
                drawContext.transform.translate(left = -dLeft, top = -dTop)
            }
        }
        drawContext.transform.translate(left = -offset.x.toFloat(), top = -offset.y.toFloat())
    }
}

/**
 * Truncates toward zero, so fractional sizes lose up to one pixel before alignment.
 */
private fun toIntSize(size: Size): IntSize = IntSize(size.width.toInt(), size.height.toInt())
