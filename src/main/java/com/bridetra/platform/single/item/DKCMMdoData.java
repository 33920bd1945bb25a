package com.bridetra.platform.single.item;

import java.io.Serializable;

/** The game's data for the carrier SMS (mdo) channel. */
public class DKCMMdoData implements Serializable {
}
