/*
 * Checks Sizing's arithmetic on fixed canvases. Each case gives the equivalent ways to build one
 * sizing, a canvas, a spacing and the expected counts and cell size. The cases cover fixed rows,
 * fixed columns, both counts with or without a kept ratio, and a fixed cell size. The last test
 * checks that constructors reject arguments that are not positive.
 */
package io.github.ellera.matriz

import androidx.compose.ui.geometry.Size
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class SizingTest {
    // Both public calls must give the same counts and cell size, from either constructor form.
    private fun assertSizing(sizings: List<Sizing>, canvas: Size, spacing: Spacing, rows: Int, columns: Int, cellSize: Size) {
        // Size compares floats exactly, so each expected cell size must match the computed one to
        // the last bit.
        val expected = Triple(rows, columns, cellSize)
        for (sizing in sizings) {
            val result = sizing.calculateSizing(canvas, spacing)
            assertEquals(expected, Triple(result.rows, result.columns, result.cellSize))
            val data = sizing.calculateCanvasData(canvas, spacing)
            assertEquals(expected, Triple(data.rows, data.columns, data.cellSize))
        }
    }

    @Test
    fun rowsFitAsManyColumnsAsTheWidthHoldsAndCapTheWidth() {
        // Rows of (40-5)/2 = 17.5 give cells 26.25 wide, and (100+5)/(26.25+5) = 3.36 columns.
        assertSizing(
            listOf(Sizing.Rows(2, 1.5f), Sizing.Rows(2, Aspect.CellsRatio(1.5f))),
            Size(100f, 40f), Spacing(5f), 2, 3, Size(26.25f, 17.5f)
        )
        // A 100 high row at ratio 2 would be 200 wide: it is capped at 30, and the height follows.
        assertSizing(
            listOf(Sizing.Rows(1, 2f), Sizing.Rows(1, Aspect.CellsRatio(2f))),
            Size(30f, 100f), Spacing.Zero, 1, 1, Size(30f, 15f)
        )
        // A canvas with no height leaves cells with no width, and none fits.
        assertSizing(listOf(Sizing.Rows(2, 1.5f)), Size(100f, 0f), Spacing.Zero, 2, 0, Size.Zero)
    }

    @Test
    fun columnsFitAsManyRowsAsTheHeightHoldsAndCapTheHeight() {
        // Columns of (40-5)/2 = 17.5 give cells 35 high, and (100+5)/(35+5) = 2.6 rows.
        assertSizing(
            listOf(Sizing.Columns(2, 0.5f), Sizing.Columns(2, Aspect.CellsRatio(0.5f))),
            Size(40f, 100f), Spacing(5f), 2, 2, Size(17.5f, 35f)
        )
        // A 100 wide column at ratio 0.5 would be 200 high, so its height is capped at 30 and its
        // width follows as 30 × 0.5 = 15.
        assertSizing(
            listOf(Sizing.Columns(1, 0.5f), Sizing.Columns(1, Aspect.CellsRatio(0.5f))),
            Size(100f, 30f), Spacing.Zero, 1, 1, Size(15f, 30f)
        )
        // A canvas with no width leaves cells with no height, so no row fits and the cell size is
        // Size.Zero.
        assertSizing(listOf(Sizing.Columns(2, 0.5f)), Size(0f, 100f), Spacing.Zero, 0, 2, Size.Zero)
    }

    @Test
    fun rowsAndColumnsFillOrKeepTheRatioAgainstTheLimitingSide() {
        // With Fill, each side is split on its own: (100 − 2×5)/3 = 30 wide and (50 − 5)/2 = 22.5
        // high, for Filling.All and Aspect.Fill alike.
        assertSizing(
            listOf(Sizing.RowsAndColumns(2, 3, Filling.All), Sizing.RowsAndColumns(2, 3, Aspect.Fill)),
            Size(100f, 50f), Spacing(5f), 2, 3, Size(30f, 22.5f)
        )
        // Square cells take the smaller of the two fits: 300x100 gives min(300/4, 100/2) = 50, and
        // 100x100 gives min(100/4, 100/2) = 25.
        val square = listOf(
            Sizing.RowsAndColumns(2, 4, Filling.CellsAspectRatio.One),
            Sizing.RowsAndColumns(2, 4, Aspect.CellsRatio.One)
        )
        // The height limits in a wide canvas and the width in a square one.
        assertSizing(square, Size(300f, 100f), Spacing.Zero, 2, 4, Size(50f, 50f))
        assertSizing(square, Size(100f, 100f), Spacing.Zero, 2, 4, Size(25f, 25f))
    }

    @Test
    fun cellSizeCountsTheCellsThatFitAndCanCountNone() {
        // Columns: (100 + 5)/(30 + 5) = 3. Rows: (60 + 5)/35 ≈ 1.86, which counts as 1.
        assertSizing(listOf(Sizing.CellSize(30f)), Size(100f, 60f), Spacing(5f), 1, 3, Size(30f, 30f))
        // Cells of 30 don't fit in 20x20, so both counts are 0, while the cell size stays 30
        // rather than shrinking.
        assertSizing(listOf(Sizing.CellSize(30f)), Size(20f, 20f), Spacing.Zero, 0, 0, Size(30f, 30f))
        // With no gaps by default, cells of 10 fill 30x20 exactly.
        val byDefault = Sizing.CellSize(10f).calculateSizing(Size(30f, 20f))
        assertEquals(2 to 3, byDefault.rows to byDefault.columns)
    }

    @Test
    fun rejectsCountsRatiosAndSizesThatAreNotPositive() {
        // Zero and negative arguments throw IllegalArgumentException as soon as the object is
        // built, before any calculation.
        assertFailsWith<IllegalArgumentException> { Sizing.Rows(0, 1f) }
        assertFailsWith<IllegalArgumentException> { Sizing.Columns(0, 1f) }
        assertFailsWith<IllegalArgumentException> { Sizing.RowsAndColumns(0, 1, Filling.All) }
        assertFailsWith<IllegalArgumentException> { Sizing.RowsAndColumns(1, 0, Aspect.Fill) }
        assertFailsWith<IllegalArgumentException> { Aspect.CellsRatio(0f) }
        assertFailsWith<IllegalArgumentException> { Filling.CellsAspectRatio(-1f) }
        assertFailsWith<IllegalArgumentException> { Sizing.CellSize(0f) }
    }
}
