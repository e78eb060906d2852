/*
 * Holds a grid's row count, column count and the size of each cell.
 */
package io.github.ellera.matriz

import androidx.compose.ui.geometry.Size

class CanvasData(val rows: Int, val columns: Int, val cellSize: Size)
