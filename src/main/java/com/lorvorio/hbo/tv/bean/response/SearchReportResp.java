package com.lorvorio.hbo.tv.bean.response;

/**
 * Has no fields or methods, so nothing from a reply is kept through this type.
 */
public class SearchReportResp {
}
