package com.lorvorio.onwardssdk.bean.base;

import com.lorvorio.hbo.tv.bean.request.SearchReportRequest;

/**
 * The user part of a report: userID, spAccountID, sessionToken and territory, the same fields as
 * the search report's user part.
 */
public class UserBean extends SearchReportRequest.UserReportBean {
}
