/*
 * Renders the pump's display from a block entity that has only seen the server's update packet,
 * and checks the text drawn and the geometry emitted. A server-side pump is placed and filled with
 * 1500 mB of lava; a second block entity with its own Level(true) takes that packet through
 * onDataPacket and is passed to the renderer registered for dbd:fuel_pump. Launcher.FONT records
 * the strings drawn, and a stub VertexConsumer counts m_5752_ calls.
 */
package dbd;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import dbd.block.FuelPumpBlockEntity;
import dbd.renderer.FuelPumpRenderer;
import host.Launcher;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class RendererTest {
    /** Job 19: the pump renderer draws the fluid's name and amount from the server's update packet. */
    @Test
    void pumpPanelShowsFluid() {
        Player p = TestWorld.player();
        p.m_150109_().items[0] = new ItemStack(DBD.FUEL_PUMP_ITEM.get());
        BlockPos pos = new BlockPos(0, 1, 2);
        p.useOn(pos.m_7495_(), Direction.UP, InteractionHand.MAIN_HAND);
        FuelPumpBlockEntity server = (FuelPumpBlockEntity) p.m_9236_().m_7702_(pos);
        server.getFluidTank().fill(new FluidStack(TestWorld.fluid("minecraft:lava"), 1500), FluidAction.EXECUTE);
        // Built from the server's block state but sharing no tank with it, so the fluid can only
        // arrive through the packet.
        FuelPumpBlockEntity client = new FuelPumpBlockEntity(pos, server.m_58900_());
        client.setLevel(new Level(true));
        client.onDataPacket((ClientboundBlockEntityDataPacket) server.m_58483_());
        int[] n = {0};
        // Each builder call returns the same stub; only m_5752_ is counted.
        VertexConsumer vc = new VertexConsumer() {
            public VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) { return this; }
            public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
            public VertexConsumer m_85969_(int light) { return this; }
            public void m_5752_() { n[0]++; }
        };
        PoseStack pose = new PoseStack();
        // Cleared so that only strings from this render are compared.
        Launcher.FONT.drawn.clear();
        assertInstanceOf(FuelPumpRenderer.class, Launcher.RENDERERS.get(ResourceLocation.parse("dbd:fuel_pump")))
                .m_6922_(client, 0, pose, type -> vc, 0, 0);
        // The fluid name is drawn in upper case and the amount in mB.
        assertEquals(List.of("LAVA", "1500 mB"), Launcher.FONT.drawn);
        // Four m_5752_ calls in total are expected from the panel.
        assertEquals(4, n[0]);
        // A renderer that left a push unpopped would leave the stack deeper than 1.
        assertEquals(1, pose.depth());
    }
}
