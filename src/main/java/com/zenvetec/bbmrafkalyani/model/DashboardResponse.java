/*
 * Model for the reply that api.Dashboard reads from dashboard.php, parsed by Gson into one large
 * read-only object. It carries a status flag, a message, several lists (data, payment, slider,
 * notificationss and three game lists) and many plain strings. The class has no no-argument
 * constructor, so Gson allocates it without running the long constructor below and sets only
 * fields whose keys appear in the JSON. Every missing field stays null, or false for status, and
 * callers only read through getters, so each caller must handle null.
 */
package com.zenvetec.bbmrafkalyani.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DashboardResponse
{

    /**
     * A primitive boolean, so an absent status key reads as false rather than null; callers cannot
     * tell a missing flag from a false one.
     */
    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * List fields are null, not empty, when their key is absent, so iterating one without a null
     * check throws NullPointerException.
     */
    @SerializedName("data")
    @Expose
    private List<DashboardResponseData> data;

    @SerializedName("payment")
    @Expose
    private List<DashboardPayment> payment;

    @SerializedName("slider")
    @Expose
    private List<DashboardSlider> slider;


    /**
     * Unannotated and spelled notificationss, so by default Gson fills it from a JSON key spelled
     * notificationss. The key notifications maps to the String field below instead.
     */
    private List<Notificationlist> notificationss;

    /**
     * Holds the notifications key as a single string. If the server sends an array under this key,
     * Gson throws JsonSyntaxException and the whole reply fails to parse.
     */
    @SerializedName("notifications")
    @Expose
    private String notifications;

    /**
     * game, game2 and game3 share the same element type and are parsed the same way; which list a
     * game ends up in depends only on the key the server used.
     */
    @SerializedName("game")
    @Expose
    private List<DashboardGame> game;

    @SerializedName("game2")
    @Expose
    private List<DashboardGame> game2;

    @SerializedName("game3")
    @Expose
    private List<DashboardGame> game3;

    /**
     * From here on no field is annotated. Gson matches each one by its Java name, or skips all of
     * them if built with excludeFieldsWithoutExposeAnnotation, in which case every getter from
     * getWallet onward returns null.
     */
    private String wallet;

    /**
     * Every value below is a String. A JSON number under one of these keys is stored as its text,
     * and any arithmetic needs the caller to parse it first.
     */
    private String gpay;

    private String  phonepay;

    private String  website;

    private String  useremail;

    private String  paytm;

    private String  bankname;

    private String  accountno;

    private String name;

    private String ifsc;

    private String call;

    private String whatsapp;

    private String call2;

    private String email;

    private String htp;

    /**
     * The digit, panna, sangam and star fields come in pairs whose second name doubles the number,
     * such as digit1 and digit11, or panna1 and panna11. The class treats each one as an
     * independent string, and nothing here links a pair.
     */
    private String digit1;

    private String digit11;

    private String digit2;

    private String digit22;

    private String digit3;

    private String digit33;

    private String digit4;

    private String digit44;

    private String digit5;

    private String digit55;

    private String panna1;

    private String panna2;

    private String panna3;

    private String panna11;

    private String panna22;

    private String panna33;

    private String sangam1;

    private String sangam2;

    private String sangam11;

    private String sangam22;

    /**
     * The doubled letter in urll is part of the JSON key Gson matches, so the server must use that
     * exact spelling.
     */
    private String urll;

    private String notification;

    private String usercall;

    private String account;

    private String star1;

    private String star2;

    private String star3;
    private String star4;

    private String star11;

    private String star22;

    private String star33;
    private String star44;

    private String video1;

    private String video2;

    private String video3;
    private String video4;

    /**
     * Any numeric comparison of countervalue or versions must parse the values first, because
     * string comparison puts "10" before "9".
     */
    private String countervalue;

    private String versions;

    private String result;

    private String link;

    private String apkurl;

    private String wterms;

    private String notification1;

    private String notification2;

    /**
     * notification, notification1, notification2, notification123 and notifications are separate
     * keys. Each is matched only by its exact name.
     */
    private String notification123;

    private String refer;

    private String extra1;

    private String refers;

    private String extra2;

    private String wbalance;

    private String telegram;

    private String yvideo;

    /**
     * Gson does not call this constructor when parsing, since it allocates the object directly.
     * Arguments must follow the order shown, and because nearly all of them are Strings, a swapped
     * pair still compiles.
     */
    public DashboardResponse(boolean status, String message, List<DashboardResponseData> data, List<DashboardPayment> payment, List<DashboardSlider> slider, List<Notificationlist> notificationss, String notifications, List<DashboardGame> game, List<DashboardGame> game2, List<DashboardGame> game3, String wallet, String gpay, String phonepay, String website, String useremail, String paytm, String bankname, String accountno, String name, String ifsc, String call, String whatsapp, String call2, String email, String htp, String digit1, String digit11, String digit2, String digit22, String digit3, String digit33, String digit4, String digit44, String digit5, String digit55, String panna1, String panna2, String panna3, String panna11, String panna22, String panna33, String sangam1, String sangam2, String sangam11, String sangam22, String urll, String notification, String usercall, String account, String star1, String star2, String star3, String star4, String star11, String star22, String star33, String star44, String video1, String video2, String video3, String video4, String countervalue, String versions, String result, String link, String apkurl, String wterms, String notification1, String notification2, String notification123, String refer, String extra1, String refers, String extra2, String wbalance, String telegram, String yvideo) {
        this.status = status;
        this.message = message;
        this.data = data;
        this.payment = payment;
        this.slider = slider;
        this.notificationss = notificationss;
        this.notifications = notifications;
        this.game = game;
        this.game2 = game2;
        this.game3 = game3;
        this.wallet = wallet;
        this.gpay = gpay;
        this.phonepay = phonepay;
        this.website = website;
        this.useremail = useremail;
        this.paytm = paytm;
        this.bankname = bankname;
        this.accountno = accountno;
        this.name = name;
        this.ifsc = ifsc;
        this.call = call;
        this.whatsapp = whatsapp;
        this.call2 = call2;
        this.email = email;
        this.htp = htp;
        this.digit1 = digit1;
        this.digit11 = digit11;
        this.digit2 = digit2;
        this.digit22 = digit22;
        this.digit3 = digit3;
        this.digit33 = digit33;
        this.digit4 = digit4;
        this.digit44 = digit44;
        this.digit5 = digit5;
        this.digit55 = digit55;
        this.panna1 = panna1;
        this.panna2 = panna2;
        this.panna3 = panna3;
        this.panna11 = panna11;
        this.panna22 = panna22;
        this.panna33 = panna33;
        this.sangam1 = sangam1;
        this.sangam2 = sangam2;
        this.sangam11 = sangam11;
        this.sangam22 = sangam22;
        this.urll = urll;
        this.notification = notification;
        this.usercall = usercall;
        this.account = account;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star11 = star11;
        this.star22 = star22;
        this.star33 = star33;
        this.star44 = star44;
        this.video1 = video1;
        this.video2 = video2;
        this.video3 = video3;
        this.video4 = video4;
        this.countervalue = countervalue;
        this.versions = versions;
        this.result = result;
        this.link = link;
        this.apkurl = apkurl;
        this.wterms = wterms;
        this.notification1 = notification1;
        this.notification2 = notification2;
        this.notification123 = notification123;
        this.refer = refer;
        this.extra1 = extra1;
        this.refers = refers;
        this.extra2 = extra2;
        this.wbalance = wbalance;
        this.telegram = telegram;
        this.yvideo = yvideo;
    }

    /**
     * Named in the boolean getter style. It returns the raw flag and does not look at message.
     */
    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the list Gson created, not a copy, so a change made through one caller is seen by
     * every other holder of this response.
     */
    public List<DashboardResponseData> getData() {
        return data;
    }

    public List<DashboardPayment> getPayment() {
        return payment;
    }

    public List<DashboardSlider> getSlider() {
        return slider;
    }

    public List<Notificationlist> getNotificationss() {
        return notificationss;
    }

    public String getNotifications() {
        return notifications;
    }

    public List<DashboardGame> getGame() {
        return game;
    }

    public List<DashboardGame> getGame2() {
        return game2;
    }

    public List<DashboardGame> getGame3() {
        return game3;
    }

    /**
     * Getters return the stored string unchanged, with no trimming or default, so an absent key
     * gives null.
     */
    public String getWallet() {
        return wallet;
    }

    public String getGpay() {
        return gpay;
    }

    public String getPhonepay() {
        return phonepay;
    }

    public String getWebsite() {
        return website;
    }

    public String getUseremail() {
        return useremail;
    }

    public String getPaytm() {
        return paytm;
    }

    public String getBankname() {
        return bankname;
    }

    public String getAccountno() {
        return accountno;
    }

    public String getName() {
        return name;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getCall() {
        return call;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public String getCall2() {
        return call2;
    }

    public String getEmail() {
        return email;
    }

    public String getHtp() {
        return htp;
    }

    public String getDigit1() {
        return digit1;
    }

    public String getDigit11() {
        return digit11;
    }

    public String getDigit2() {
        return digit2;
    }

    public String getDigit22() {
        return digit22;
    }

    public String getDigit3() {
        return digit3;
    }

    public String getDigit33() {
        return digit33;
    }

    public String getDigit4() {
        return digit4;
    }

    public String getDigit44() {
        return digit44;
    }

    public String getDigit5() {
        return digit5;
    }

    public String getDigit55() {
        return digit55;
    }

    public String getPanna1() {
        return panna1;
    }

    public String getPanna2() {
        return panna2;
    }

    public String getPanna3() {
        return panna3;
    }

    public String getPanna11() {
        return panna11;
    }

    public String getPanna22() {
        return panna22;
    }

    public String getPanna33() {
        return panna33;
    }

    public String getSangam1() {
        return sangam1;
    }

    public String getSangam2() {
        return sangam2;
    }

    public String getSangam11() {
        return sangam11;
    }

    public String getSangam22() {
        return sangam22;
    }

    public String getUrll() {
        return urll;
    }

    public String getNotification() {
        return notification;
    }

    public String getUsercall() {
        return usercall;
    }

    public String getAccount() {
        return account;
    }

    public String getStar1() {
        return star1;
    }

    public String getStar2() {
        return star2;
    }

    public String getStar3() {
        return star3;
    }

    public String getStar4() {
        return star4;
    }

    public String getStar11() {
        return star11;
    }

    public String getStar22() {
        return star22;
    }

    public String getStar33() {
        return star33;
    }

    public String getStar44() {
        return star44;
    }

    public String getVideo1() {
        return video1;
    }

    public String getVideo2() {
        return video2;
    }

    public String getVideo3() {
        return video3;
    }

    public String getVideo4() {
        return video4;
    }

    public String getCountervalue() {
        return countervalue;
    }

    public String getVersions() {
        return versions;
    }

    public String getResult() {
        return result;
    }

    public String getLink() {
        return link;
    }

    public String getApkurl() {
        return apkurl;
    }

    public String getWterms() {
        return wterms;
    }

    public String getNotification1() {
        return notification1;
    }

    public String getNotification2() {
        return notification2;
    }

    public String getNotification123() {
        return notification123;
    }

    public String getRefer() {
        return refer;
    }

    public String getExtra1() {
        return extra1;
    }

    public String getRefers() {
        return refers;
    }

    public String getExtra2() {
        return extra2;
    }

    /**
     * wbalance and wallet come from distinct keys, and nothing in this class reconciles them.
     */
    public String getWbalance() {
        return wbalance;
    }

    public String getTelegram() {
        return telegram;
    }

    public String getYvideo() {
        return yvideo;
    }
}
