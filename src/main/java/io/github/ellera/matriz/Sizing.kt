package io.github.ellera.matriz

import androidx.compose.ui.geometry.Size
import kotlin.math.min

sealed class Sizing {
    abstract fun calculateCanvasData(canvasSize: Size, spacing: Spacing): CanvasData

    abstract fun calculateSizing(canvasSize: Size, spacing: Spacing = Spacing.Zero): SizingResult

    /**
     * The grid size will be defined by a set number of rows. The column count will be as big as the canvas size is wide.
     * Cells keep the given [cellsAspectRatio], limited to the canvas width.
     * @param rows The row count
     * @param cellsAspectRatio The aspect ratio of the cells in the grid
     */
    class Rows(
        private val rows: Int,
        private val cellsAspectRatio: Float
    ) : Sizing() {
        constructor(rows: Int, cellsAspectRatio: Aspect.CellsRatio) : this(rows, cellsAspectRatio.ratio)

        init {
            require(this.rows > 0)
        }

        override fun calculateCanvasData(canvasSize: Size, spacing: Spacing ): CanvasData {
            // Height per row once the gaps between rows are removed.
            val availableHeight = (canvasSize.height - (rows - 1) * spacing.vertical) / rows
            val uncappedWidth = availableHeight * cellsAspectRatio
            // Capped at the canvas width, so at least one column always fits horizontally.
            val width = min(
                canvasSize.width,
                uncappedWidth
            )
            // Adding one spacing to both sides counts n cells with n-1 gaps. For example, width
            // 100, cell 30 and spacing 5 give 105/35 = 3 columns.
            val columns = if (width > 0f) ((canvasSize.width + spacing.horizontal) / (width + spacing.horizontal)).toInt() else 0
            // Height comes from the final width, so a capped width shrinks the height too.
            val cellSize = Size(width, width / cellsAspectRatio)
            return CanvasData(
                rows = rows,
                columns = columns,
                cellSize = cellSize
            )
        }

        override fun calculateSizing(canvasSize: Size, spacing: Spacing): SizingResult {
            // This is the height left once the gaps between rows are removed.
            val availableRowSpace = canvasSize.height - (this.rows - 1) * spacing.vertical
            val height = availableRowSpace / this.rows
            // Capping the width at the canvas width keeps at least one column in bounds. The
            // height is then derived from the width to keep the ratio.
            val width = min(
                canvasSize.width,
                height * cellsAspectRatio
            )
            // n cells fit while n*w + (n-1)*s <= W, so n = floor((W+s)/(w+s)). For example,
            // (100+5)/(20+5) gives 4.2, which becomes 4.
            val columns = if (width > 0f) ((canvasSize.width + spacing.horizontal) / (width + spacing.horizontal)).toInt() else 0
            return SizingResult(
                rows = this.rows, columns, Size(width, width / cellsAspectRatio)
            )
        }
    }

    /**
     * The grid size will be defined by a set number of columns. The row count will be as big as the canvas size is tall.
     * Cells keep the given [cellsAspectRatio], limited to the canvas height.
     * @param columns The column count
     * @param cellsAspectRatio The aspect ratio of the cells in the grid
     */
    class Columns(
        private val columns: Int,
        private val cellsAspectRatio: Float
    ) : Sizing() {
        constructor(columns: Int, cellsAspectRatio: Aspect.CellsRatio) : this(columns, cellsAspectRatio.ratio)

        init {
            require(columns > 0)
        }

        override fun calculateCanvasData(canvasSize: Size, spacing: Spacing): CanvasData {
            // Width per column once the gaps between columns are removed.
            val availableWidth = (canvasSize.width - (columns - 1) * spacing.horizontal) / columns
            val uncappedHeight = availableWidth / cellsAspectRatio
            // Capped at the canvas height, so at least one row always fits vertically.
            val height = min(
                canvasSize.height,
                uncappedHeight
            )
            // Same count as for columns: 100 high, cell 30 and spacing 5 give 3 rows.
            val rows = if (height > 0f) ((canvasSize.height + spacing.vertical) / (height + spacing.vertical)).toInt() else 0
            val cellSize = Size(height * cellsAspectRatio, height)
            return CanvasData(
                rows = rows,
                columns = columns,
                cellSize = cellSize
            )
        }

        override fun calculateSizing(canvasSize: Size, spacing: Spacing): SizingResult {
            val availableColumnSpace = canvasSize.width - (this.columns - 1) * spacing.horizontal
            val width = availableColumnSpace / this.columns
            // The height is capped at the canvas height, and the width is derived back from it to
            // keep the ratio.
            val height = min(canvasSize.height, width / cellsAspectRatio)
            // This is the same rule as for columns: the floor of (H+s)/(h+s).
            val rows = if (height > 0f) ((canvasSize.height + spacing.vertical) / (height + spacing.vertical)).toInt() else 0
            return SizingResult(
                rows, columns = this.columns, Size(height * cellsAspectRatio, height)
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
    class RowsAndColumns(
        private val rows: Int,
        private val columns: Int,
        private val filling: Filling
    ) : Sizing() {
        constructor(rows: Int, columns: Int, aspect: Aspect) : this(
            rows,
            columns,
            when (aspect) {
                Aspect.Fill -> Filling.All
                is Aspect.CellsRatio -> Filling.CellsAspectRatio(aspect.ratio)
            }
        )

        init {
            require(rows > 0)
            require(columns > 0)
        }

        override fun calculateCanvasData(canvasSize: Size, spacing: Spacing): CanvasData {
            // Width-to-height ratio of the space left for cells after the gaps are removed.
            val canvasAvailableSpaceAspectRatio =
                (canvasSize.width - (columns - 1) * spacing.horizontal) / (canvasSize.height - (rows - 1) * spacing.vertical)
            val width: Float
            val height: Float
            when (filling) {
                // Cells stretch to fill both directions, and the aspect ratio is ignored.
                Filling.All -> {
                    width = (canvasSize.width - (columns - 1) * spacing.horizontal) / columns
                    height = (canvasSize.height - (rows - 1) * spacing.vertical) / rows
                }

                is Filling.CellsAspectRatio -> {
                    // If the grid at this ratio is narrower than the space, height limits the
                    // cells. A 4x2 grid at ratio 1 in a 300x100 space gives cells of 50x50.
                    val verticalFilling =
                        filling.cellsAspectRatio * (columns / rows.toFloat()) < canvasAvailableSpaceAspectRatio
                    if (verticalFilling) {
                        height = (canvasSize.height - (rows - 1) * spacing.vertical) / rows
                        width = height * filling.cellsAspectRatio
                    } else {
                        width = (canvasSize.width - (columns - 1) * spacing.horizontal) / columns
                        height = width / filling.cellsAspectRatio
                    }
                }
            }
            return CanvasData(
                rows = rows,
                columns = columns,
                cellSize = Size(width, height)
            )
        }

        override fun calculateSizing(canvasSize: Size, spacing: Spacing): SizingResult {
            // This is the width-to-height ratio of the space left after the gaps.
            val canvasAspectRatio =
                (canvasSize.width - (columns - 1) * spacing.horizontal) / (canvasSize.height - (rows - 1) * spacing.vertical)
            var height = 0f
            var width = 0f
            when (filling) {
                is Filling.CellsAspectRatio -> {
                    // The cells together have ratio r*columns/rows. When that is narrower than the
                    // canvas space, the height limits. For example, r=1 with 2 columns and 4 rows
                    // gives 0.5.
                    if (filling.cellsAspectRatio * (columns.toFloat() / rows) < canvasAspectRatio) {
                        height = (canvasSize.height - (rows - 1) * spacing.vertical) / rows
                        width = height * filling.cellsAspectRatio
                    } else {
                        width = (canvasSize.width - (columns - 1) * spacing.horizontal) / columns
                        height = width / filling.cellsAspectRatio
                    }
                }

                is Filling.All -> {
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

        override fun calculateCanvasData(canvasSize: Size, spacing: Spacing ): CanvasData {
            // Counts are truncated and can be zero when the canvas is smaller than one cell.
            val rows = ((canvasSize.height + spacing.vertical) / (size.height + spacing.vertical)).toInt()
            val columns = ((canvasSize.width + spacing.horizontal) / (size.width + spacing.horizontal)).toInt()
            return CanvasData(rows, columns, size)
        }

        override fun calculateSizing(canvasSize: Size, spacing: Spacing): SizingResult {
            val rows = ((canvasSize.height + spacing.vertical) / (size.height + spacing.vertical)).toInt()
            val columns = ((canvasSize.width + spacing.horizontal) / (size.width + spacing.horizontal)).toInt()
            return SizingResult(rows, columns, size)
        }
    }
}
