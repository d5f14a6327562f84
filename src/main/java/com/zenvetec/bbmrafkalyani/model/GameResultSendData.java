/*
 * Request body for GAME, GAMES, GAMESS, GAMESNEW, GAMESJODI and GAMES_GALI in api, and also the
 * type GAME's reply is parsed into. All eleven values are Strings, amount included, so the caller
 * formats numbers and the server parses them. Unannotated fields are keyed by their Java names.
 */
package com.zenvetec.bbmrafkalyani.model;

public class GameResultSendData
{

    private String  token;

    private String mobile;

    private String  amount;

    private String gtype;

    private String game;

    private String timetype;

    private String openpanna;

    private String closepanna;

    private String opendigit;

    private String closedigit;

    private String subdomain;

    /**
     * Arguments are positional. The four panna and digit values come in the order openpanna,
     * closepanna, opendigit, closedigit, so mixing them up sends values under the wrong keys
     * without a compile error. Null arguments are left out of the JSON under Gson's default
     * settings.
     */
    public GameResultSendData(String token, String mobile, String amount, String gtype, String game, String timetype, String openpanna,String closepanna,String opendigit,String closedigit,String subdomain)
    {
        this.token=token;
        this.mobile=mobile;
        this.amount=amount;
        this.gtype=gtype;
        this.game=game;
        this.timetype=timetype;
        this.openpanna=openpanna;
        this.closepanna=closepanna;
        this.opendigit=opendigit;
        this.closedigit=closedigit;
        this.subdomain=subdomain;
    }

    public String getToken()
    {
        return token;
    }

    public String getMobile()
    {
        return mobile;
    }

    public String getAmount()
    {
        return amount;
    }

    public String getGtype()
    {
        return gtype;
    }

    public String getGame()
    {
        return game;
    }

    public String getTimetype()
    {
        return timetype;
    }

    public String getOpenpanna()
    {
        return openpanna;
    }

    public String getClosepanna()
    {
        return closepanna;
    }

    public String getOpendigit()
    {
        return opendigit;
    }

    public String getClosedigit()
    {
        return closedigit;
    }

    public String getSubdomain()
    {
        return subdomain;
    }
}
