// Stand-in for Mojang's DataFixerUpper: only what dbd calls.
package com.mojang.datafixers.types;

public abstract class Type<A> {}
