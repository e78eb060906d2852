/*
 * Opens a desktop Compose window filled by one GridCanvas with fixed 6 by 8 counts and square
 * cells. The drawing callback paints each cell with one of two colors picked by the parity of row
 * plus column, so neighbouring cells in either direction always differ.
 */
package io.github.ellera.matriz.example

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.singleWindowApplication
import io.github.ellera.matriz.Aspect
import io.github.ellera.matriz.GridCanvas
import io.github.ellera.matriz.Sizing
import io.github.ellera.matriz.Spacing

/**
 * Opens a window holding a checkerboard of square cells, 6 rows by 8 columns, with gaps between them.
 */
fun main() = singleWindowApplication(title = "matriz example") {
    GridCanvas(
        sizing = Sizing.RowsAndColumns(6, 8, Aspect.CellsRatio.One),
        onDrawCell = { row, column, cellSize ->
            drawRect(if ((row + column) % 2 == 0) Color(0xFF1565C0) else Color(0xFFFFB300), size = cellSize)
        },
        modifier = Modifier.fillMaxSize(),
        spacing = Spacing(6f)
    )
}
