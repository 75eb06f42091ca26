/*
 * Logs a "SignIn" event in the HBOGO-Acquisition category rather than Engagement. The
 * constructor's message is used unchanged as the label, with TrackingEvent's default parameters.
 */
package com.lorvorio.hbo.tv.analytics.engagement;

public class SignInEvent extends TrackingEvent
{
    private String token;

    public SignInEvent(String message)
    {
        this.token = message;
    }

    @Override
    protected String getLabel()
    {
        return token;
    }

    @Override
    protected String getAction()
    {
        return "SignIn";
    }

    @Override
    protected String getCategory()
    {
        return "HBOGO-Acquisition";
    }
}
