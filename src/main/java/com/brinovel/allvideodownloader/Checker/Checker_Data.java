package com.brinovel.allvideodownloader.Checker;

import com.brinovel.allvideodownloader.Theming.Constants;

/**
 * The media type codes, TYPE_VIDEO among them, are the ones Constants holds.
 */
public interface Checker_Data extends Constants {
}
