// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private ChatFormatting style;

    MutableComponent(String text) { this.text = text; }

    /**
     * Replaces the earlier format; Minecraft merges formats.
     */
    public MutableComponent m_130940_(ChatFormatting style) {
        this.style = style;
        return this;
    }

    @Override
    public String getString() { return text; }

    @Override
    public MutableComponent m_6881_() { return new MutableComponent(text).m_130940_(style); }
}
