// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import org.joml.Matrix4f;

/** Every char is 6 units wide; drawing records the strings drawn. */
public class Font {
    public final List<String> drawn = new ArrayList<>();

    public int m_92895_(String text) { return text.length() * 6; }

    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f pose,
                         MultiBufferSource buffer, DisplayMode mode, int background, int light) {
        drawn.add(text);
        return (int) x + m_92895_(text);
    }

    public enum DisplayMode { NORMAL }
}
