package com.lorvorio.hbo.tv.bean.response;

/**
 * The system-config entry saying whether free titles need a sign-in; same shape as KeyValueRsp.
 */
public class SigninForFreeContentRsp extends KeyValueRsp {
}
