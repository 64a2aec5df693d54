package io.nekohasekai.sfa.compose.vela

/** Traffic part of the Vela experience; VelaDefaultSupplier kind 0 makes its default value. */
internal class VelaTrafficExperience {
    companion object {
        @JvmStatic
        fun empty(): VelaTrafficExperience = VelaTrafficExperience()
    }
}
