// Stand-in for Minecraft: only what dbd calls.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    /** "ns:path"; no namespace means minecraft. */
    public static ResourceLocation parse(String id) {
        int sep = id.indexOf(':');
        return sep < 0 ? new ResourceLocation("minecraft", id) : new ResourceLocation(id.substring(0, sep), id.substring(sep + 1));
    }

    @Override
    public String toString() { return namespace + ":" + path; }
}
