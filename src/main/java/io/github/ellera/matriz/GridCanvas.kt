/*
 * Draws a grid of cells on a Compose Canvas and leaves the painting of each cell to onDrawCell. On
 * each draw pass, Sizing turns the canvas size and Spacing into row and column counts and a cell
 * size. The grid is then placed by contentAlignment, and each cell is drawn in its own translated
 * space.
 */
package io.github.ellera.matriz

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.unit.IntSize

@Composable
fun GridCanvas(
    sizing: Sizing,
    onDrawCell: DrawScope.(row: Int, column: Int, size: Size) -> Unit,
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.Center,
    spacing: Spacing = Spacing.Zero
) {
    // Keyed on every input, so the draw lambda is rebuilt only when one of them changes.
    val onDraw: DrawScope.() -> Unit = remember(sizing, spacing, contentAlignment, onDrawCell) {
        {
            val sizingResult = sizing.calculateSizing(this.size, spacing)
            // Gaps fall only between cells: 3 columns 10 wide with spacing 2 span 3*10 + 2*2 = 34.
            val gridSize = Size(
                width = sizingResult.cellSize.width * sizingResult.columns + (sizingResult.columns - 1) * spacing.horizontal,
                height = sizingResult.cellSize.height * sizingResult.rows + (sizingResult.rows - 1) * spacing.vertical,
            )
            val topLeftOffset = contentAlignment.align(gridSize.toIntSize(), this.size.toIntSize(), layoutDirection)
            translate(topLeftOffset.x.toFloat(), topLeftOffset.y.toFloat()) {
                for (row in 0 until sizingResult.rows) {
                    for (column in 0 until sizingResult.columns) {

                        // Column 2 with 10-wide cells and spacing 2 starts at x = 24 inside the
                        // aligned grid.
                        translate(
                            left = column * (sizingResult.cellSize.width + spacing.horizontal),
                            top = row * (sizingResult.cellSize.height + spacing.vertical)
                        ) {
                            onDrawCell(row, column, sizingResult.cellSize)
                        }
                    }
                }
            }
        }
    }
    Canvas(modifier = modifier, onDraw = onDraw)
}

private fun Size.toIntSize() = IntSize(this.width.toInt(), this.height.toInt())
