/*
 * Plain holder of one nullable Double per currency code, each with its own getter and setter and
 * no other logic. Every field starts null and changes only through its setter. Nothing here checks
 * a value, ties one rate to another, or records which currency the rates are quoted against.
 */
package calculator.all.in.one.calculator.free.simplecalculator.Util.Retrofit.Model;

/** Exchange rates, one per currency code; a rate not set yet is null. */
public class Rates {

    /**
     * Boxed Double rather than double, so a rate never set reads as null and stays distinct from a
     * real 0.0.
     */
    private Double AED;
    private Double ARS;
    private Double AUD;
    private Double BGN;
    private Double BRL;
    private Double BSD;
    private Double CAD;
    private Double CHF;
    private Double CLP;
    private Double CNY;
    private Double COP;
    private Double CZK;
    private Double DKK;
    private Double DOP;
    private Double EGP;
    private Double EUR;
    private Double FJD;
    private Double GBP;
    private Double GTQ;
    private Double HKD;
    private Double HRK;
    private Double HUF;
    private Double IDR;
    private Double ILS;
    private Double INR;
    private Double ISK;
    private Double JPY;
    private Double KRW;
    private Double KZT;
    private Double MXN;
    private Double MYR;
    private Double NOK;
    private Double NZD;
    private Double PAB;
    private Double PEN;
    private Double PHP;
    private Double PKR;
    private Double PLN;
    private Double PYG;
    private Double RON;
    private Double RUB;
    private Double SAR;
    private Double SEK;
    private Double SGD;
    private Double THB;
    /**
     * The name TRY differs from the keyword try only by case, which Java allows.
     */
    private Double TRY;
    private Double TWD;
    private Double UAH;
    private Double USD;
    private Double UYU;
    private Double VND;
    private Double ZAR;

    /**
     * Returns the stored value unchanged; unboxing a null result into a double throws
     * NullPointerException, so check it first.
     */
    public Double getAED() {
        return AED;
    }

    /**
     * Accepts any value, null included; passing null makes the AED rate unset again.
     */
    public void setAED(Double AED) {
        this.AED = AED;
    }

    /**
     * Hands back the same Double object setARS stored; Double is immutable, so a caller cannot
     * alter the rate through it.
     */
    public Double getARS() {
        return ARS;
    }

    /**
     * No range check: zero, negative, NaN and infinite values are all stored as given.
     */
    public void setARS(Double ARS) {
        this.ARS = ARS;
    }

    /**
     * Returns null before any setAUD call, including right after construction by the implicit
     * no-argument constructor.
     */
    public Double getAUD() {
        return AUD;
    }

    public void setAUD(Double AUD) {
        this.AUD = AUD;
    }

    public Double getBGN() {
        return BGN;
    }

    public void setBGN(Double BGN) {
        this.BGN = BGN;
    }

    public Double getBRL() {
        return BRL;
    }

    public void setBRL(Double BRL) {
        this.BRL = BRL;
    }

    public Double getBSD() {
        return BSD;
    }

    public void setBSD(Double BSD) {
        this.BSD = BSD;
    }

    /**
     * Null until setCAD runs; no getter falls back to another currency's rate.
     */
    public Double getCAD() {
        return CAD;
    }

    /**
     * Each call replaces the earlier value, so the last setCAD wins.
     */
    public void setCAD(Double CAD) {
        this.CAD = CAD;
    }

    public Double getCHF() {
        return CHF;
    }

    public void setCHF(Double CHF) {
        this.CHF = CHF;
    }

    public Double getCLP() {
        return CLP;
    }

    public void setCLP(Double CLP) {
        this.CLP = CLP;
    }

    /**
     * A value returned earlier keeps its old number after setCNY stores a new one, since the
     * getter returns the object, not a live view.
     */
    public Double getCNY() {
        return CNY;
    }

    public void setCNY(Double CNY) {
        this.CNY = CNY;
    }

    public Double getCOP() {
        return COP;
    }

    public void setCOP(Double COP) {
        this.COP = COP;
    }

    public Double getCZK() {
        return CZK;
    }

    public void setCZK(Double CZK) {
        this.CZK = CZK;
    }

    public Double getDKK() {
        return DKK;
    }

    public void setDKK(Double DKK) {
        this.DKK = DKK;
    }

    public Double getDOP() {
        return DOP;
    }

    public void setDOP(Double DOP) {
        this.DOP = DOP;
    }

    public Double getEGP() {
        return EGP;
    }

    public void setEGP(Double EGP) {
        this.EGP = EGP;
    }

    /**
     * Like every getter, has no side effect and returns the same value until setEUR is called
     * again.
     */
    public Double getEUR() {
        return EUR;
    }

    /**
     * Touches only EUR; no other field changes when a rate is set.
     */
    public void setEUR(Double EUR) {
        this.EUR = EUR;
    }

    public Double getFJD() {
        return FJD;
    }

    public void setFJD(Double FJD) {
        this.FJD = FJD;
    }

    public Double getGBP() {
        return GBP;
    }

    public void setGBP(Double GBP) {
        this.GBP = GBP;
    }

    public Double getGTQ() {
        return GTQ;
    }

    public void setGTQ(Double GTQ) {
        this.GTQ = GTQ;
    }

    public Double getHKD() {
        return HKD;
    }

    public void setHKD(Double HKD) {
        this.HKD = HKD;
    }

    public Double getHRK() {
        return HRK;
    }

    public void setHRK(Double HRK) {
        this.HRK = HRK;
    }

    public Double getHUF() {
        return HUF;
    }

    public void setHUF(Double HUF) {
        this.HUF = HUF;
    }

    public Double getIDR() {
        return IDR;
    }

    public void setIDR(Double IDR) {
        this.IDR = IDR;
    }

    public Double getILS() {
        return ILS;
    }

    public void setILS(Double ILS) {
        this.ILS = ILS;
    }

    /**
     * Callers comparing two rates should use equals, since == on Double objects compares
     * references.
     */
    public Double getINR() {
        return INR;
    }

    /**
     * A double argument is autoboxed to a Double before it is stored.
     */
    public void setINR(Double INR) {
        this.INR = INR;
    }

    public Double getISK() {
        return ISK;
    }

    public void setISK(Double ISK) {
        this.ISK = ISK;
    }

    /**
     * Returns whatever setJPY last stored, with no rounding or scaling.
     */
    public Double getJPY() {
        return JPY;
    }

    public void setJPY(Double JPY) {
        this.JPY = JPY;
    }

    public Double getKRW() {
        return KRW;
    }

    public void setKRW(Double KRW) {
        this.KRW = KRW;
    }

    public Double getKZT() {
        return KZT;
    }

    public void setKZT(Double KZT) {
        this.KZT = KZT;
    }

    public Double getMXN() {
        return MXN;
    }

    /**
     * Keeps the given reference as is; no copy or conversion is made.
     */
    public void setMXN(Double MXN) {
        this.MXN = MXN;
    }

    public Double getMYR() {
        return MYR;
    }

    public void setMYR(Double MYR) {
        this.MYR = MYR;
    }

    public Double getNOK() {
        return NOK;
    }

    public void setNOK(Double NOK) {
        this.NOK = NOK;
    }

    public Double getNZD() {
        return NZD;
    }

    public void setNZD(Double NZD) {
        this.NZD = NZD;
    }

    public Double getPAB() {
        return PAB;
    }

    public void setPAB(Double PAB) {
        this.PAB = PAB;
    }

    public Double getPEN() {
        return PEN;
    }

    public void setPEN(Double PEN) {
        this.PEN = PEN;
    }

    public Double getPHP() {
        return PHP;
    }

    public void setPHP(Double PHP) {
        this.PHP = PHP;
    }

    public Double getPKR() {
        return PKR;
    }

    public void setPKR(Double PKR) {
        this.PKR = PKR;
    }

    public Double getPLN() {
        return PLN;
    }

    public void setPLN(Double PLN) {
        this.PLN = PLN;
    }

    public Double getPYG() {
        return PYG;
    }

    public void setPYG(Double PYG) {
        this.PYG = PYG;
    }

    public Double getRON() {
        return RON;
    }

    public void setRON(Double RON) {
        this.RON = RON;
    }

    public Double getRUB() {
        return RUB;
    }

    public void setRUB(Double RUB) {
        this.RUB = RUB;
    }

    /**
     * Each read is a plain field return, so callers need not cache it.
     */
    public Double getSAR() {
        return SAR;
    }

    public void setSAR(Double SAR) {
        this.SAR = SAR;
    }

    public Double getSEK() {
        return SEK;
    }

    public void setSEK(Double SEK) {
        this.SEK = SEK;
    }

    /**
     * An unset SGD rate and one explicitly set to null read the same: null.
     */
    public Double getSGD() {
        return SGD;
    }

    public void setSGD(Double SGD) {
        this.SGD = SGD;
    }

    public Double getTHB() {
        return THB;
    }

    public void setTHB(Double THB) {
        this.THB = THB;
    }

    public Double getTRY() {
        return TRY;
    }

    public void setTRY(Double TRY) {
        this.TRY = TRY;
    }

    public Double getTWD() {
        return TWD;
    }

    public void setTWD(Double TWD) {
        this.TWD = TWD;
    }

    public Double getUAH() {
        return UAH;
    }

    public void setUAH(Double UAH) {
        this.UAH = UAH;
    }

    /**
     * Returns null, not 0.0, when no USD rate has been set.
     */
    public Double getUSD() {
        return USD;
    }

    /**
     * Passing null here is the only way to clear the USD rate.
     */
    public void setUSD(Double USD) {
        this.USD = USD;
    }

    public Double getUYU() {
        return UYU;
    }

    public void setUYU(Double UYU) {
        this.UYU = UYU;
    }

    public Double getVND() {
        return VND;
    }

    public void setVND(Double VND) {
        this.VND = VND;
    }

    public Double getZAR() {
        return ZAR;
    }

    /**
     * Like every setter, returns nothing, so calls cannot be chained.
     */
    public void setZAR(Double ZAR) {
        this.ZAR = ZAR;
    }
}
