// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType BACKGROUND = new RenderType();

    public static RenderType m_285907_() { return BACKGROUND; }
}
