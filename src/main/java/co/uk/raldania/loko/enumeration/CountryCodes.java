package co.uk.raldania.loko.enumeration;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps a two-letter country code to its international calling code.
 */
public enum CountryCodes {
    AF(93, "AF"), //Afghanistan
    AL(355, "AL"), //Albania
    DZ(213, "DZ"), //Algeria
    AD(376, "AD"), //Andorra
    AO(244, "AO"), //Angola
    AQ(672, "AQ"), //Antarctica
    AR(54, "AR"), //Argentina
    AM(374, "AM"), //Armenia
    AW(297, "AW"), //Aruba
    AU(61, "AU"), //Australia
    AT(43, "AT"), //Austria
    AZ(994, "AZ"), //Azerbaijan
    BH(973, "BH"), //Bahrain
    BD(880, "BD"), //Bangladesh
    BY(375, "BY"), //Belarus
    BE(32, "BE"), //Belgium
    BZ(501, "BZ"), //Belize
    BJ(229, "BJ"), //Benin
    BT(975, "BT"), //Bhutan
    BO(591, "BO"), //Bolivia
    BA(387, "BA"), //Bosnia and Herzegovina
    BW(267, "BW"), //Botswana
    BR(55, "BR"), //Brazil
    BN(673, "BN"), //Brunei Darussalam
    BG(359, "BG"), //Bulgaria
    BF(226, "BF"), //Burkina Faso
    MM(95, "MM"), //Burma
    BI(257, "BI"), //Burundi
    KH(855, "KH"), //Cambodia
    CM(237, "CM"), //Cameroon
    CA(1, "CA"), //Canada
    CV(238, "CV"), //Cape Verde
    CF(236, "CF"), //Central Africa Republic
    TD(235, "TD"), //Chad
    CL(56, "CL"), //Chile
    CN(86, "CN"), //China
    CX(61, "CX"), //Christmas Island
    CC(61, "CC"), //Cocos
    CO(57, "CO"), //Colombia
    KM(269, "KM"), //Comoros
    CG(242, "CG"), //Congo
    CD(243, "CD"), //Congo
    CK(682, "CK"), //Cook Islands
    CR(506, "CR"), //Costa Rica
    HR(385, "HR"), //Croatia
    CU(53, "CU"), //Cuba
    CY(357, "CY"), //Cyprus
    CZ(420, "CZ"), //Czech Republic
    DK(45, "DK"), //Denmark
    DJ(253, "DJ"), //Djibouti
    TL(670, "TL"), //East Timor
    EC(593, "EC"), //Ecuador
    EG(20, "EG"), //Egypt
    SV(503, "SV"), //El Salvador
    GQ(240, "GQ"), //Equatorial Guinea
    ER(291, "ER"), //Eritrea
    EE(372, "EE"), //Estonia
    ET(251, "ET"), //Ethiopia
    FK(500, "FK"), //Falkland Islands (Malvinas)
    FO(298, "FO"), //Faroe Islands
    FJ(679, "FJ"), //Fiji
    FI(358, "FI"), //Finland
    FR(33, "FR"), //France
    PF(689, "PF"), //French Polynesia
    GA(241, "GA"), //Gabon
    GM(220, "GM"), //Gambia
    GE(995, "GE"), //Georgia
    DE(49, "DE"), //Germany
    GH(233, "GH"), //Ghana
    GI(350, "GI"), //Gibraltar
    GR(30, "GR"), //Greece
    GL(299, "GL"), //Greenland
    GT(502, "GT"), //Guatemala
    GN(224, "GN"), //Guinea
    GW(245, "GW"), //Guinea-Bissau
    GY(592, "GY"), //Guyana
    HT(509, "HT"), //Haiti
    HN(504, "HN"), //Honduras
    HK(852, "HK"), //Hong Kong
    HU(36, "HU"), //Hungary
    IN(91, "IN"), //India
    ID(62, "ID"), //Indonesia
    IR(98, "IR"), //Iran
    IQ(964, "IQ"), //Iraq
    IE(353, "IE"), //Ireland
    IM(44, "IM"), //Isle of Man
    IL(972, "IL"), //Israel
    IT(39, "IT"), //Italy
    CI(225, "CI"), //Ivory Coast
    JP(81, "JP"), //Japan
    JO(962, "JO"), //Jordan
    KZ(7, "KZ"), //Kazakhstan
    KE(254, "KE"), //Kenya
    KI(686, "KI"), //Kiribati
    KW(965, "KW"), //Kuwait
    KG(996, "KG"), //Kyrgyzstan
    LA(856, "LA"), //Laos
    LV(371, "LV"), //Latvia
    LB(961, "LB"), //Lebanon
    LS(266, "LS"), //Lesotho
    LR(231, "LR"), //Liberia
    LY(218, "LY"), //Libya
    LI(423, "LI"), //Liechtenstein
    LT(370, "LT"), //Lithuania
    LU(352, "LU"), //Luxembourg
    MO(853, "MO"), //Macau
    MK(389, "MK"), //Macedonia
    MG(261, "MG"), //Madagascar
    MW(265, "MW"), //Malawi
    MY(60, "MY"), //Malaysia
    MV(960, "MV"), //Maldives
    ML(223, "ML"), //Mali
    MT(356, "MT"), //Malta
    MH(692, "MH"), //Marshall Islands
    MR(222, "MR"), //Mauritania
    MU(230, "MU"), //Mauritius
    YT(262, "YT"), //Mayotte
    MX(52, "MX"), //Mexico
    FM(691, "FM"), //Micronesia
    MD(373, "MD"), //Moldova
    MC(377, "MC"), //Monaco
    MN(976, "MN"), //Mongolia
    ME(382, "ME"), //Montenegro
    MA(212, "MA"), //Morocco
    MZ(258, "MZ"), //Mozambique
    NA(264, "NA"), //Namibia
    NR(674, "NR"), //Nauru
    NP(977, "NP"), //Nepal
    NL(31, "NL"), //Netherlands
    AN(599, "AN"), //Netherlands Antilles
    NC(687, "NC"), //New Caledonia
    NZ(64, "NZ"), //New Zealand
    NI(505, "NI"), //Nicaragua
    NE(227, "NE"), //Niger
    NG(234, "NG"), //Nigeria
    NU(683, "NU"), //Niue
    KP(850, "KP"), //North Korea
    NO(47, "NO"), //Norway
    OM(968, "OM"), //Oman
    PK(92, "PK"), //Pakistan
    PW(680, "PW"), //Palau
    PA(507, "PA"), //Panama
    PG(675, "PG"), //Papua New Guinea
    PY(595, "PY"), //Paraguay
    PE(51, "PE"), //Peru
    PH(63, "PH"), //Philippines
    PN(870, "PN"), //Pitcairn
    PL(48, "PL"), //Poland
    PT(351, "PT"), //Portugal
    PR(1, "PR"), //Puerto Rico
    QA(974, "QA"), //Qatar
    RO(40, "RO"), //Romania
    RU(7, "RU"), //Russian Federation
    RW(250, "RW"), //Rwanda
    BL(590, "BL"), //Saint Barthelemy
    WS(685, "WS"), //Samoa
    SM(378, "SM"), //San Marino
    ST(239, "ST"), //Sao Tome and Principe
    SA(966, "SA"), //Saudi Arabia
    SN(221, "SN"), //Senegal
    RS(381, "RS"), //Serbia
    SC(248, "SC"), //Seychelles
    SL(232, "SL"), //Sierra Leone
    SG(65, "SG"), //Singapore
    SK(421, "SK"), //Slovakia
    SI(386, "SI"), //Slovenia
    SB(677, "SB"), //Solomon Islands
    SO(252, "SO"), //Somalia
    ZA(27, "ZA"), //South Africa
    KR(82, "KR"), //South Korea
    ES(34, "ES"), //Spain
    LK(94, "LK"), //Sri Lanka
    SH(290, "SH"), //St Helena
    PM(508, "PM"), //St Pierre
    SD(249, "SD"), //Sudan
    SR(597, "SR"), //Suriname
    SZ(268, "SZ"), //Swaziland
    SE(46, "SE"), //Sweden
    CH(41, "CH"), //Switzerland
    SY(963, "SY"), //Syria
    TW(886, "TW"), //Taiwan
    TJ(992, "TJ"), //Tajikistan
    TZ(255, "TZ"), //Tanzania
    TH(66, "TH"), //Thailand
    TG(228, "TG"), //Togo
    TK(690, "TK"), //Tokelau
    TO(676, "TO"), //Tonga
    TN(216, "TN"), //Tunisia
    TR(90, "TR"), //Turkey
    TM(993, "TM"), //Turkmenistan
    TV(688, "TV"), //Tuvalu
    AE(971, "AE"), //United Arab Emirates
    UG(256, "UG"), //Uganda
    GB(44, "GB"), //United Kingdom
    UA(380, "UA"), //Ukraine
    UY(598, "UY"), //Uruguay
    US(1, "US"), //United States
    UZ(998, "UZ"), //Uzbekistan
    VU(678, "VU"), //Vanuatu
    VA(39, "VA"), //Vatican City
    VE(58, "VE"), //Venezuela
    VN(84, "VN"), //Vietnam
    WF(681, "WF"), //Wallis and Futuna
    YE(967, "YE"), //Yemen
    ZM(260, "ZM"), //Zambia
    ZW(263, "ZW"); //Zimbabwe

    /**
     * Calling codes are not unique. CA, PR and US share 1; KZ and RU share 7; IM and GB share 44;
     * AU, CX and CC share 61; IT and VA share 39.
     */
    private final int mCountryAreaCode;
    private final String mCountryCode;

    /**
     * Keyed by country code rather than calling code, so shared calling codes never overwrite one
     * another here.
     */
    private static final Map<String, Integer> mCountryMap = new HashMap<String, Integer>();

    static {
        for (CountryCodes countryCodes : EnumSet.allOf(CountryCodes.class)) {
            mCountryMap.put(countryCodes.mCountryCode, countryCodes.mCountryAreaCode);
        }
    }

    CountryCodes(final int countryAreaCode, final String countryCode) {
        mCountryAreaCode = countryAreaCode;
        mCountryCode = countryCode;
    }

    /**
     * For example, "GB" gives 44. Lookup is case-sensitive, and "gb", null or an unlisted code
     * gives 0, so callers must treat 0 as not found.
     */
    public static int getCountryAreaCodeByCountryCode(final String countryCode) {
        // The containsKey check keeps get from returning null, which would fail when unboxed to
        // int.
        return mCountryMap.containsKey(countryCode) ? mCountryMap.get(countryCode) : 0;
    }

    public int getCountryAreaCode() {
        return mCountryAreaCode;
    }

    public String getCountryCode() {
        return mCountryCode;
    }
}
