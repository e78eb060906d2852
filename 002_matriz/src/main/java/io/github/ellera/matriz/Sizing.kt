package io.github.ellera.matriz

import androidx.compose.ui.geometry.Size
import kotlin.math.min

sealed class Sizing {
    abstract fun calculateSizing(canvasSize: Size, spacing: Spacing = Spacing.Zero): SizingResult

    /**
     * The grid size will be defined by a set number of rows. The column count will be as big as the canvas size is wide.
     * Cells keep the given [cellsAspectRatio], limited to the canvas width.
     * @param rows The row count
     * @param cellsAspectRatio The aspect ratio of the cells in the grid
     */
    class Rows(private val rows: Int, private val cellsAspectRatio: Aspect.CellsRatio) : Sizing() {
        init {
            require(this.rows > 0)
        }

        override fun calculateSizing(canvasSize: Size, spacing: Spacing): SizingResult {
            // This is the height left once the gaps between rows are removed.
            val availableRowSpace = canvasSize.height - (this.rows - 1) * spacing.vertical
            val height = availableRowSpace / this.rows
            // Capping the width at the canvas width keeps at least one column in bounds. The
            // height is then derived from the width to keep the ratio.
            val width = min(
                canvasSize.width,
                height * cellsAspectRatio.ratio
            )
            // n cells fit while n*w + (n-1)*s <= W, so n = floor((W+s)/(w+s)). For example,
            // (100+5)/(20+5) gives 4.2, which becomes 4.
            val columns = ((canvasSize.width + spacing.horizontal) / (width + spacing.horizontal)).toInt()
            return SizingResult(
                rows = this.rows, columns, Size(width, width / cellsAspectRatio.ratio)
            )
        }
    }

    /**
     * The grid size will be defined by a set number of columns. The row count will be as big as the canvas size is tall.
     * Cells keep the given [cellsAspectRatio], limited to the canvas height.
     * @param columns The column count
     * @param cellsAspectRatio The aspect ratio of the cells in the grid
     */
    class Columns(private val columns: Int, private val cellsAspectRatio: Aspect.CellsRatio) : Sizing() {
        init {
            require(columns > 0)
        }

        override fun calculateSizing(canvasSize: Size, spacing: Spacing): SizingResult {
            val availableColumnSpace = canvasSize.width - (this.columns - 1) * spacing.horizontal
            val width = availableColumnSpace / this.columns
            // The height is capped at the canvas height, and the width is derived back from it to
            // keep the ratio.
            val height = min(canvasSize.height, width / cellsAspectRatio.ratio)
            // This is the same rule as for columns: the floor of (H+s)/(h+s).
            val rows = ((canvasSize.height + spacing.vertical) / (height + spacing.vertical)).toInt()
            return SizingResult(
                rows, columns = this.columns, Size(height * cellsAspectRatio.ratio, height)
            )
        }
    }

    /**
     * The grid size will be defined by a set number of rows and columns.
     * If [Aspect.CellsRatio] is provided, cells keep that aspect ratio and their size will depend on the canvas size.
     * If [Aspect.Fill] is provided, cells will occupy all the available height/width, and cells aspect ratio won't be necessarily preserved.
     * @param rows The row count
     * @param columns The column count
     * @param aspect The aspect ratio to consider when calculating the size
     */
    class RowsAndColumns(private val rows: Int, private val columns: Int, private val aspect: Aspect) : Sizing() {
        init {
            require(rows > 0)
            require(columns > 0)
        }

        override fun calculateSizing(canvasSize: Size, spacing: Spacing): SizingResult {
            // This is the width-to-height ratio of the space left after the gaps.
            val canvasAspectRatio =
                (canvasSize.width - (columns - 1) * spacing.horizontal) / (canvasSize.height - (rows - 1) * spacing.vertical)
            var height = 0f
            var width = 0f
            when (aspect) {
                is Aspect.CellsRatio -> {
                    // The cells together have ratio r*columns/rows. When that is narrower than the
                    // canvas space, the height limits. For example, r=1 with 2 columns and 4 rows
                    // gives 0.5.
                    if (aspect.ratio * (columns.toFloat() / rows) < canvasAspectRatio) {
                        height = (canvasSize.height - (rows - 1) * spacing.vertical) / rows
                        width = height * aspect.ratio
                    } else {
                        width = (canvasSize.width - (columns - 1) * spacing.horizontal) / columns
                        height = width / aspect.ratio
                    }
                }

                is Aspect.Fill -> {
                    width = (canvasSize.width - (columns - 1) * spacing.horizontal) / columns
                    height = (canvasSize.height - (rows - 1) * spacing.vertical) / rows
                }
            }
            return SizingResult(rows, columns, Size(width, height))
        }
    }

    /**
     * The grid size will be defined by the size of each cell.
     */
    class CellSize private constructor(private val size: Size) : Sizing() {
        init {
            require(size.width > 0f)
            require(size.height > 0f)
        }

        /**
         * This builds square cells.
         */
        constructor(size: Float) : this(Size(size, size))

        override fun calculateSizing(canvasSize: Size, spacing: Spacing): SizingResult {
            val rows = ((canvasSize.height + spacing.vertical) / (size.height + spacing.vertical)).toInt()
            val columns = ((canvasSize.width + spacing.horizontal) / (size.width + spacing.horizontal)).toInt()
            return SizingResult(rows, columns, size)
        }
    }
}
