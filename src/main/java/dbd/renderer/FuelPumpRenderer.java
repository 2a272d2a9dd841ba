/*
 * Draws an opaque dark green quad with two centered text lines, the pump's fluid name and amount,
 * above a fuel pump block. The render method builds a transform on the shared pose: it offsets,
 * rotates by the block's horizontal facing when that property exists, then scales by 0.01 with Y
 * flipped. It also raises block light to at least 10, then hands the pose to renderBackgroundQuad
 * and renderCenteredLine. Every transform sits between the pose calls at the start and end of the
 * method.
 */
package dbd.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dbd.block.FuelPumpBlockEntity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;

/**
 * 加油泵 BER 渲染器。
 * 在加油泵上方 3D 渲染不透明的深绿色文字面板，显示：
 * <ol>
 *   <li>流体名称</li>
 *   <li>流体数量</li>
 * </ol>
 *
 * <h3>渲染器原理说明</h3>
 * <p>BER (BlockEntityRenderer) 是 Minecraft 的方块实体渲染器核心机制：</p>
 * <ol>
 *   <li>通过 {@code BlockEntityRendererProvider.Context} 在客户端注册</li>
 *   <li>引擎每帧调用渲染方法</li>
 *   <li>使用 {@link PoseStack} 变换渲染空间（位移、旋转、缩放）</li>
 *   <li>使用 {@link MultiBufferSource} 提交顶点数据</li>
 * </ol>
 *
 * <h3>文字面板坐标系</h3>
 * <p>面板中心位于方块坐标 (0.5, 1.5, 0.69)，随方块水平朝向旋转。
 * 方块光照至少为 10。</p>
 */
public class FuelPumpRenderer implements BlockEntityRenderer<FuelPumpBlockEntity> {

    /**
     * Set once in the constructor from the context; used both to measure line widths and to draw
     * them.
     */
    private final Font font;

    public FuelPumpRenderer(BlockEntityRendererProvider.Context context) {
        this.font = context.m_173586_();
    }

    // ================= 渲染逻辑 =================

    @Override
    public void m_6922_(FuelPumpBlockEntity pump, float partialTick, PoseStack pose,
                       @NotNull MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        pose.m_85836_();

        // 1. 定位：移至加油泵上方
        pose.m_85837_(0.5D, 1.5D, 0.69D);

        // 2. 按方块水平朝向旋转
        if (pump.m_58900_().m_61138_(BlockStateProperties.f_61374_)) {
            Direction facing = pump.m_58900_().m_61143_(BlockStateProperties.f_61374_);
            // The angle is negated before rotating; a block state without the facing property
            // leaves the panel unrotated.
            float yaw = -facing.m_122435_();
            pose.m_252781_(Axis.f_252436_.m_252977_(yaw));
        }

        // 3. 字体缩放，Y 轴翻转
        float scale = 0.01f;
        // At 0.01, one panel unit is a hundredth of a block, so the 50-by-75 quad spans 0.5 by
        // 0.75 blocks; the negative Y makes larger y values go downward, as font coordinates do.
        pose.m_85841_(scale, -scale, scale);

        // 拆分外部光照，方块光照至少为 10，天空光照保持不变
        int blockLight = LightTexture.m_109883_(packedLight);
        int skyLight = LightTexture.m_109894_(packedLight);
        // Example: block light 3 with sky light 15 is repacked as 10 and 15; block light 12 stays
        // 12.
        int safeBlockLight = Math.max(blockLight, 10);
        int actualPacked = LightTexture.m_109885_(safeBlockLight, skyLight);

        // 4. 渲染深绿色背景面板
        renderBackgroundQuad(pose, bufferSource, -25, -35, 25, 40, 30, 80, 50, 255, actualPacked);

        // 文字略微前移，避免与背景重叠
        pose.m_85837_(0, 0, 0.1D);
        // 5. 行渲染
        renderCenteredLine(pump.getFluidNameText(), 0, pose, bufferSource);
        renderCenteredLine(pump.getFluidAmountText(), 10, pose, bufferSource);

        pose.m_85849_();
    }

    // ================= 辅助方法 =================

    private void renderCenteredLine(String text, float y, PoseStack pose, MultiBufferSource buffer) {
        // Half the measured width is negated so the line centers on x = 0; a 40-unit-wide string
        // starts at -20.
        float x = -(this.font.m_92895_(text) / 2f);
        this.font.m_271703_(text, x, y, 0, false,
                pose.m_85850_().m_252922_(), buffer, Font.DisplayMode.NORMAL, 0, 0);
    }

    private void renderBackgroundQuad(PoseStack pose, MultiBufferSource buffer, float x1, float y1, float x2, float y2, int r, int g, int b, int a, int light) {
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_285907_());
        Matrix4f matrix = pose.m_85850_().m_252922_();
        // Four vertices at z 0, in the order (x1,y2), (x2,y2), (x2,y1), (x1,y1), each carrying the
        // same color and light.
        consumer.m_252986_(matrix, x1, y2, 0).m_6122_(r, g, b, a).m_85969_(light).m_5752_();
        consumer.m_252986_(matrix, x2, y2, 0).m_6122_(r, g, b, a).m_85969_(light).m_5752_();
        consumer.m_252986_(matrix, x2, y1, 0).m_6122_(r, g, b, a).m_85969_(light).m_5752_();
        consumer.m_252986_(matrix, x1, y1, 0).m_6122_(r, g, b, a).m_85969_(light).m_5752_();
    }
}
