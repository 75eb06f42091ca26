/*
 * Declares no fields, so it carries none of the answer's content.
 */
package com.lorvorio.hbo.tv.bean.response;

public class RemoveDeviceResp {
}
