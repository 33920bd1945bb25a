package com.bridetra.platform.single.item;

import java.io.Serializable;

/** The game's data for the carrier ybk channel. */
public class DKCMYBKData implements Serializable {
}
