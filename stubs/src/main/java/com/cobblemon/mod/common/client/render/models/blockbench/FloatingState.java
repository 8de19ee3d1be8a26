// Stand-in for Cobblemon's model state that belongs to no entity.
package com.cobblemon.mod.common.client.render.models.blockbench;

public class FloatingState extends PosableState {
}
