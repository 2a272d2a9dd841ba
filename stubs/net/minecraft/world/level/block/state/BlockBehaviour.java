// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties props) {}

    public static class Properties {
        public static Properties m_284310_() { return new Properties(); }

        /**
         * These setters ignore their arguments and store nothing, unlike Minecraft's Properties.
         */
        public Properties m_60978_(float strength) { return this; }

        public Properties m_60918_(SoundType sound) { return this; }

        public Properties m_60955_() { return this; }
    }
}
