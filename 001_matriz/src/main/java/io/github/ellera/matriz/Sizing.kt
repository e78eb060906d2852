package io.github.ellera.matriz

import androidx.compose.ui.geometry.Size
import kotlin.math.min

sealed class Sizing {
    abstract fun calculateCanvasData(canvasSize: Size, spacing: Spacing): CanvasData

    class Rows(
        private val rows: Int,
        private val cellsAspectRatio: Float
    ) : Sizing() {
        init {
            require(rows > 0)
        }

        override fun calculateCanvasData(canvasSize: Size, spacing: Spacing ): CanvasData {
            // Height per row once the gaps between rows are removed.
            val availableHeight = (canvasSize.height - (rows - 1) * spacing.vertical) / rows
            val actualHeight = availableHeight * cellsAspectRatio
            // Capped at the canvas width, so at least one column always fits horizontally.
            val width = min(
                canvasSize.width,
                actualHeight
            )
            // Adding one spacing to both sides counts n cells with n-1 gaps. For example, width
            // 100, cell 30 and spacing 5 give 105/35 = 3 columns.
            val columns = ((canvasSize.width + spacing.horizontal) / (width + spacing.horizontal)).toInt()
            // Height comes from the final width, so a capped width shrinks the height too.
            val cellSize = Size(width, width / cellsAspectRatio)
            return CanvasData(
                rows = rows,
                columns = columns,
                cellSize = cellSize
            )
        }
    }

    class Columns(
        private val columns: Int,
        private val cellsAspectRatio: Float
    ) : Sizing() {
        init {
            require(columns > 0)
        }

        override fun calculateCanvasData(canvasSize: Size, spacing: Spacing): CanvasData {
            // Width per column once the gaps between columns are removed.
            val availableWidth = (canvasSize.width - (columns - 1) * spacing.horizontal) / columns
            val actualWidth = availableWidth / cellsAspectRatio
            // Capped at the canvas height, so at least one row always fits vertically.
            val height = min(
                canvasSize.height,
                actualWidth
            )
            // Same count as for columns: 100 high, cell 30 and spacing 5 give 3 rows.
            val rows = ((canvasSize.height + spacing.vertical) / (height + spacing.vertical)).toInt()
            val cellSize = Size(height * cellsAspectRatio, height)
            return CanvasData(
                rows = rows,
                columns = columns,
                cellSize = cellSize
            )
        }
    }

    class RowsAndColumns(
        private val rows: Int,
        private val columns: Int,
        private val filling: Filling
    ) : Sizing() {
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
    }

    class CellSize private constructor(private val size: Size) :
        Sizing() {
        constructor(size: Float) : this(Size(size, size))

        init {
            require(size.width > 0f)
            require(size.height > 0f)
        }

        override fun calculateCanvasData(canvasSize: Size, spacing: Spacing ): CanvasData {
            // Counts are truncated and can be zero when the canvas is smaller than one cell.
            val rows = ((canvasSize.height + spacing.vertical) / (size.height + spacing.vertical)).toInt()
            val columns = ((canvasSize.width + spacing.horizontal) / (size.width + spacing.horizontal)).toInt()
            return CanvasData(rows, columns, size)
        }
    }
}
