package com.lorvorio.hbo.tv.bean;

import java.io.Serializable;

/**
 * An entry of OverlayBean.freePeriods; nothing reads its fields.
 */
public class FreePeriodsBean implements Serializable {
}
