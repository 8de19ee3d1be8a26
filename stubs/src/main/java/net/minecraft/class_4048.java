// Stand-in for Minecraft's entity dimensions: width, height, and whether they are fixed.
package net.minecraft;

public record class_4048(float comp_2185, float comp_2186, boolean comp_2189) {
}
