/*
 * Grid dimensions and per-cell size that GridCanvas lays out and draws.
 */
package io.github.ellera.matriz

import androidx.compose.ui.geometry.Size

class SizingResult(val rows: Int, val columns: Int, val cellSize: Size)
