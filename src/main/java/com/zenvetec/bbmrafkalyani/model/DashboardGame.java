/*
 * Read-only holder for one game row in the dashboard reply. It holds names in two languages, open
 * and close times, three more time strings, a market status, a result and a chart list.
 * DashboardResponse keeps three lists of it: game, game2 and game3.
 */
package com.zenvetec.bbmrafkalyani.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also serializes each chart element. DashboardGameResult must
 * therefore be serializable too, or writing throws NotSerializableException.
 */
public class DashboardGame implements Serializable
{
    private String game_name;
    private String game_name_hindi;

    private String open_time;
    private String close_time;

    private String time;
    private String time1;
    private String time2;

    private String market_status;

    private String result;
    /**
     * Stays null when the JSON has no chart key, because Gson allocates this class without running
     * the constructor.
     */
    private List<DashboardGameResult> chart;

    public DashboardGame(String game_name, String game_name_hindi, String open_time, String close_time, String time, String time1, String time2, String market_status, String result, List<DashboardGameResult> chart)
    {
        this.game_name = game_name;
        this.game_name_hindi = game_name_hindi;

        this.open_time = open_time;
        this.close_time = close_time;

        this.time = time;
        this.time1 = time1;
        this.time2 = time2;

        this.market_status = market_status;

        this.result = result;
        this.chart = chart;
    }

    public String getTime1() { return time1; }

    public String getTime2() { return time2; }

    public String getTime() { return time; }

    public String getGame_name()
    {
        return game_name;
    }

    public String getGame_name_hindi() { return game_name_hindi; }

    public String getOpen_time() { return open_time; }

    public String getClose_time() { return close_time; }

    public String getMarket_status() { return market_status; }

    public String getResult() { return result; }

    public List<DashboardGameResult> getChart() { return chart; }
}
