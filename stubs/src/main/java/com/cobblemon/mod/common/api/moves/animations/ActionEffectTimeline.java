// Stand-in for Cobblemon's action effect timeline: its keyframes.
package com.cobblemon.mod.common.api.moves.animations;

import com.google.gson.JsonArray;

public record ActionEffectTimeline(JsonArray keyframes) {
}
