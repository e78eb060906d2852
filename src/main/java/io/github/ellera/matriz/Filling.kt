/*
 * Sealed choice of filling: the All object, or a CellsAspectRatio with One as the shared 1:1
 * instance.
 */
package io.github.ellera.matriz

sealed class Filling {
    object All : Filling()

    class CellsAspectRatio(val cellsAspectRatio: Float) : Filling() {
        init {
            // A zero or negative ratio throws IllegalArgumentException during construction.
            require(cellsAspectRatio > 0)
        }
        companion object {
            val One = CellsAspectRatio(1f)
        }
    }
}
