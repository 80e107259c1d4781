/*
 * Holds integer constants in nested static classes, one class per group, plus one int array whose
 * positions are named by five index fields. Nothing is computed: callers read a field and pass its
 * number on, so the only relationships the code keeps are between values, such as the array
 * sharing three entries with the attribute group and the index fields pointing into that array.
 * Every field except the array is a compile-time constant, which Java copies into each class that
 * reads it, so a changed number here does not reach code compiled against the old value until that
 * code is recompiled.
 */
package io.ads.neun;

// Resource identifier constants, grouped by resource type.
public final class AppResources {
    
    // Attribute set for a styleable and the indices of its entries.
    public static final class StyleableIds {
        
        /**
         * Five entries in ascending order; the first two are below every value in AttrIds, while
         * the last three equal AttrIds.attr2, attr12 and attr4. Unlike the int fields, this array
         * is a runtime object, so readers see its current contents rather than a copy made when
         * they were compiled. Inserting, removing or reordering an entry shifts positions, and the
         * five index fields below are plain numbers that do not move with it.
         */
        public static final int[] styleableAttrs = {
            16843071,
            16843072,
            2130969156,
            2130969157,
            2130969602
        };
        /**
         * Each index field is a position in styleableAttrs, and together the five cover 0 through
         * 4 once each. Traced: styleable1 = 4 selects 2130969602 (attr4), styleable2 = 2 selects
         * 2130969156 (attr2), styleable3 = 1 selects 16843072, styleable4 = 3 selects 2130969157
         * (attr12), and styleable5 = 0 selects 16843071. The name suffix does not follow array
         * order, so it cannot be used as the position.
         */
        public static final int styleable1 = 4;
        public static final int styleable2 = 2;
        public static final int styleable3 = 1;
        public static final int styleable4 = 3;
        /**
         * Only 0 through 4 are valid positions for the five-entry array; reading styleableAttrs
         * with a negative index or one of 5 or more throws ArrayIndexOutOfBoundsException.
         */
        public static final int styleable5 = 0;
    }

    
    /**
     * Seventeen values in four separate runs rather than one block: nine consecutive values from
     * 2132017791 to 2132017799, four from 2132017932 to 2132017935, two at 2132018049 and
     * 2132018050, and two at 2132018512 and 2132018513. Field order follows none of these runs;
     * style1 is 2132017932 while style2 is 2132017791.
     */
    public static final class StyleIds {
        public static final int style1 = 2132017932;
        public static final int style2 = 2132017791;
        public static final int style3 = 2132018512;
        public static final int style4 = 2132017796;
        public static final int style5 = 2132017797;
        public static final int style6 = 2132017794;
        public static final int style7 = 2132017935;
        public static final int style8 = 2132017793;
        public static final int style9 = 2132017933;
        public static final int style10 = 2132017795;
        public static final int style11 = 2132017934;
        public static final int style12 = 2132017792;
        public static final int style13 = 2132018050;
        public static final int style14 = 2132018049;
        public static final int style15 = 2132017798;
        public static final int style16 = 2132018513;
        /**
         * style17 holds 2132017799, the top of the nine-value run that starts at style2.
         */
        public static final int style17 = 2132017799;
    }

    
    /**
     * The twenty-five values fill the range 2131952486 to 2131952510 with no gap and no repeat, so
     * string2 holds the lowest and string8 the highest. Field numbering is not sorted by value,
     * and the next unused number above the block is 2131952511.
     */
    public static final class StringIds {
        public static final int string1 = 2131952497;
        public static final int string2 = 2131952486;
        public static final int string3 = 2131952501;
        public static final int string4 = 2131952491;
        public static final int string5 = 2131952492;
        public static final int string6 = 2131952489;
        public static final int string7 = 2131952499;
        public static final int string8 = 2131952510;
        public static final int string9 = 2131952488;
        public static final int string10 = 2131952498;
        public static final int string11 = 2131952505;
        public static final int string12 = 2131952508;
        public static final int string13 = 2131952490;
        public static final int string14 = 2131952500;
        public static final int string15 = 2131952487;
        public static final int string16 = 2131952496;
        public static final int string17 = 2131952506;
        public static final int string18 = 2131952495;
        public static final int string19 = 2131952493;
        public static final int string20 = 2131952509;
        public static final int string21 = 2131952507;
        public static final int string22 = 2131952502;
        public static final int string23 = 2131952503;
        public static final int string24 = 2131952504;
        /**
         * string25 sits in the middle of the block at 2131952494, between string19 at 2131952493
         * and string18 at 2131952495.
         */
        public static final int string25 = 2131952494;
    }

    
    /**
     * Fifteen values, 2131624351 through 2131624365, each used once; mipmap2 holds the lowest and
     * mipmap10 the highest.
     */
    public static final class MipmapIds {
        public static final int mipmap1 = 2131624362;
        public static final int mipmap2 = 2131624351;
        public static final int mipmap3 = 2131624356;
        public static final int mipmap4 = 2131624357;
        public static final int mipmap5 = 2131624354;
        public static final int mipmap6 = 2131624364;
        public static final int mipmap7 = 2131624353;
        public static final int mipmap8 = 2131624363;
        public static final int mipmap9 = 2131624355;
        public static final int mipmap10 = 2131624365;
        public static final int mipmap11 = 2131624352;
        public static final int mipmap12 = 2131624361;
        public static final int mipmap13 = 2131624360;
        public static final int mipmap14 = 2131624358;
        public static final int mipmap15 = 2131624359;
    }

    
    /**
     * Two adjacent values, 2131558414 and 2131558415, in the same order as the field names.
     */
    public static final class MenuIds {
        public static final int menu1 = 2131558414;
        public static final int menu2 = 2131558415;
    }

    
    /**
     * Five values covering 2131492941 to 2131492945 without gaps; layout1 is the lowest and
     * layout4 the highest, with layout5, layout3 and layout2 between them in that order.
     */
    public static final class LayoutIds {
        public static final int layout1 = 2131492941;
        public static final int layout2 = 2131492944;
        public static final int layout3 = 2131492943;
        public static final int layout4 = 2131492945;
        public static final int layout5 = 2131492942;
    }

    
    /**
     * Fifty-three of the fifty-four values fill 2131428529 to 2131428581 exactly once each, from
     * integer3 at the bottom to integer54 at the top; the remaining one lies outside that block.
     */
    public static final class IntegerIds {
        public static final int integer1 = 2131428540;
        public static final int integer2 = 2131428560;
        public static final int integer3 = 2131428529;
        public static final int integer4 = 2131428561;
        public static final int integer5 = 2131428578;
        public static final int integer6 = 2131428575;
        public static final int integer7 = 2131428544;
        public static final int integer8 = 2131428568;
        public static final int integer9 = 2131428534;
        public static final int integer10 = 2131428564;
        public static final int integer11 = 2131428563;
        public static final int integer12 = 2131428535;
        public static final int integer13 = 2131428532;
        public static final int integer14 = 2131428542;
        public static final int integer15 = 2131428553;
        public static final int integer16 = 2131428531;
        public static final int integer17 = 2131428570;
        public static final int integer18 = 2131428541;
        public static final int integer19 = 2131428548;
        public static final int integer20 = 2131428579;
        public static final int integer21 = 2131428569;
        public static final int integer22 = 2131428551;
        public static final int integer23 = 2131428554;
        public static final int integer24 = 2131428572;
        public static final int integer25 = 2131428574;
        public static final int integer26 = 2131428573;
        public static final int integer27 = 2131428533;
        public static final int integer28 = 2131428543;
        public static final int integer29 = 2131428530;
        public static final int integer30 = 2131428565;
        public static final int integer31 = 2131428539;
        public static final int integer32 = 2131428576;
        public static final int integer33 = 2131428549;
        public static final int integer34 = 2131428558;
        public static final int integer35 = 2131428538;
        public static final int integer36 = 2131428556;
        /**
         * integer37 is the value outside the block: 2131429415 sits 834 above the block's top
         * value 2131428581, held by integer54, so a range check built from the block's two ends
         * would not include it.
         */
        public static final int integer37 = 2131429415;
        public static final int integer38 = 2131428536;
        public static final int integer39 = 2131428552;
        public static final int integer40 = 2131428566;
        public static final int integer41 = 2131428580;
        public static final int integer42 = 2131428550;
        public static final int integer43 = 2131428545;
        public static final int integer44 = 2131428577;
        public static final int integer45 = 2131428557;
        public static final int integer46 = 2131428567;
        public static final int integer47 = 2131428555;
        public static final int integer48 = 2131428546;
        public static final int integer49 = 2131428547;
        public static final int integer50 = 2131428537;
        public static final int integer51 = 2131428571;
        public static final int integer52 = 2131428562;
        public static final int integer53 = 2131428559;
        /**
         * integer54 holds 2131428581, the highest value of the contiguous block, one above
         * integer41 at 2131428580.
         */
        public static final int integer54 = 2131428581;
    }

    
    /**
     * The 209 values spread from 2131231244 (id4) to 2131231768 (id67) and are not contiguous:
     * that span holds 525 possible numbers, far more than there are fields. Field number gives no
     * hint of value or of neighbours; id1 is 2131231487 and id2 is 2131231313.
     */
    public static final class IdIds {
        public static final int id1 = 2131231487;
        public static final int id2 = 2131231313;
        public static final int id3 = 2131231333;
        public static final int id4 = 2131231244;
        public static final int id5 = 2131231393;
        public static final int id6 = 2131231449;
        public static final int id7 = 2131231470;
        public static final int id8 = 2131231334;
        public static final int id9 = 2131231445;
        public static final int id10 = 2131231424;
        public static final int id11 = 2131231752;
        public static final int id12 = 2131231760;
        public static final int id13 = 2131231387;
        public static final int id14 = 2131231461;
        public static final int id15 = 2131231623;
        public static final int id16 = 2131231401;
        public static final int id17 = 2131231622;
        public static final int id18 = 2131231507;
        public static final int id19 = 2131231484;
        public static final int id20 = 2131231476;
        public static final int id21 = 2131231766;
        public static final int id22 = 2131231448;
        public static final int id23 = 2131231384;
        public static final int id24 = 2131231407;
        public static final int id25 = 2131231392;
        public static final int id26 = 2131231409;
        public static final int id27 = 2131231317;
        public static final int id28 = 2131231490;
        public static final int id29 = 2131231496;
        public static final int id30 = 2131231621;
        public static final int id31 = 2131231421;
        public static final int id32 = 2131231483;
        public static final int id33 = 2131231364;
        public static final int id34 = 2131231489;
        public static final int id35 = 2131231457;
        public static final int id36 = 2131231762;
        public static final int id37 = 2131231478;
        public static final int id38 = 2131231432;
        public static final int id39 = 2131231753;
        public static final int id40 = 2131231500;
        public static final int id41 = 2131231459;
        public static final int id42 = 2131231464;
        public static final int id43 = 2131231307;
        public static final int id44 = 2131231337;
        public static final int id45 = 2131231498;
        public static final int id46 = 2131231741;
        public static final int id47 = 2131231336;
        public static final int id48 = 2131231503;
        public static final int id49 = 2131231418;
        public static final int id50 = 2131231750;
        public static final int id51 = 2131231439;
        public static final int id52 = 2131231431;
        public static final int id53 = 2131231308;
        public static final int id54 = 2131231291;
        public static final int id55 = 2131231763;
        public static final int id56 = 2131231450;
        public static final int id57 = 2131231412;
        public static final int id58 = 2131231430;
        public static final int id59 = 2131231764;
        public static final int id60 = 2131231398;
        public static final int id61 = 2131231315;
        public static final int id62 = 2131231460;
        public static final int id63 = 2131231326;
        public static final int id64 = 2131231508;
        public static final int id65 = 2131231472;
        public static final int id66 = 2131231466;
        /**
         * id67 holds 2131231768, the highest value in the group, one above id198 at 2131231767.
         */
        public static final int id67 = 2131231768;
        public static final int id68 = 2131231277;
        public static final int id69 = 2131231456;
        public static final int id70 = 2131231366;
        public static final int id71 = 2131231477;
        public static final int id72 = 2131231314;
        public static final int id73 = 2131231745;
        public static final int id74 = 2131231416;
        public static final int id75 = 2131231469;
        public static final int id76 = 2131231495;
        public static final int id77 = 2131231400;
        public static final int id78 = 2131231321;
        public static final int id79 = 2131231744;
        public static final int id80 = 2131231411;
        public static final int id81 = 2131231475;
        public static final int id82 = 2131231618;
        public static final int id83 = 2131231388;
        public static final int id84 = 2131231365;
        public static final int id85 = 2131231443;
        public static final int id86 = 2131231453;
        public static final int id87 = 2131231324;
        public static final int id88 = 2131231420;
        public static final int id89 = 2131231327;
        public static final int id90 = 2131231504;
        public static final int id91 = 2131231410;
        public static final int id92 = 2131231467;
        public static final int id93 = 2131231473;
        public static final int id94 = 2131231381;
        public static final int id95 = 2131231492;
        public static final int id96 = 2131231755;
        public static final int id97 = 2131231404;
        public static final int id98 = 2131231383;
        public static final int id99 = 2131231382;
        public static final int id100 = 2131231447;
        public static final int id101 = 2131231509;
        public static final int id102 = 2131231462;
        public static final int id103 = 2131231463;
        public static final int id104 = 2131231394;
        public static final int id105 = 2131231754;
        public static final int id106 = 2131231396;
        public static final int id107 = 2131231434;
        public static final int id108 = 2131231482;
        public static final int id109 = 2131231292;
        public static final int id110 = 2131231748;
        public static final int id111 = 2131231451;
        public static final int id112 = 2131231488;
        public static final int id113 = 2131231397;
        public static final int id114 = 2131231428;
        public static final int id115 = 2131231438;
        public static final int id116 = 2131231493;
        public static final int id117 = 2131231437;
        public static final int id118 = 2131231471;
        public static final int id119 = 2131231756;
        public static final int id120 = 2131231746;
        public static final int id121 = 2131231316;
        public static final int id122 = 2131231423;
        public static final int id123 = 2131231480;
        /**
         * id124 holds 2131231245, directly after id4's 2131231244; these two are the lowest values
         * in the group.
         */
        public static final int id124 = 2131231245;
        public static final int id125 = 2131231435;
        public static final int id126 = 2131231408;
        public static final int id127 = 2131231405;
        public static final int id128 = 2131231338;
        public static final int id129 = 2131231395;
        public static final int id130 = 2131231446;
        public static final int id131 = 2131231497;
        public static final int id132 = 2131231417;
        public static final int id133 = 2131231402;
        public static final int id134 = 2131231758;
        public static final int id135 = 2131231312;
        public static final int id136 = 2131231385;
        public static final int id137 = 2131231440;
        public static final int id138 = 2131231415;
        public static final int id139 = 2131231757;
        public static final int id140 = 2131231479;
        public static final int id141 = 2131231322;
        public static final int id142 = 2131231761;
        public static final int id143 = 2131231425;
        public static final int id144 = 2131231331;
        public static final int id145 = 2131231311;
        public static final int id146 = 2131231628;
        public static final int id147 = 2131231329;
        public static final int id148 = 2131231406;
        public static final int id149 = 2131231391;
        public static final int id150 = 2131231749;
        public static final int id151 = 2131231309;
        public static final int id152 = 2131231429;
        public static final int id153 = 2131231325;
        public static final int id154 = 2131231501;
        public static final int id155 = 2131231442;
        public static final int id156 = 2131231625;
        public static final int id157 = 2131231441;
        public static final int id158 = 2131231413;
        public static final int id159 = 2131231485;
        public static final int id160 = 2131231452;
        public static final int id161 = 2131231362;
        public static final int id162 = 2131231427;
        public static final int id163 = 2131231389;
        public static final int id164 = 2131231499;
        public static final int id165 = 2131231323;
        public static final int id166 = 2131231626;
        public static final int id167 = 2131231403;
        public static final int id168 = 2131231491;
        public static final int id169 = 2131231747;
        public static final int id170 = 2131231318;
        public static final int id171 = 2131231436;
        public static final int id172 = 2131231386;
        public static final int id173 = 2131231426;
        public static final int id174 = 2131231330;
        public static final int id175 = 2131231624;
        public static final int id176 = 2131231759;
        public static final int id177 = 2131231363;
        public static final int id178 = 2131231414;
        public static final int id179 = 2131231474;
        public static final int id180 = 2131231328;
        public static final int id181 = 2131231455;
        public static final int id182 = 2131231751;
        public static final int id183 = 2131231505;
        public static final int id184 = 2131231399;
        public static final int id185 = 2131231502;
        public static final int id186 = 2131231444;
        public static final int id187 = 2131231481;
        public static final int id188 = 2131231319;
        public static final int id189 = 2131231422;
        public static final int id190 = 2131231458;
        public static final int id191 = 2131231765;
        public static final int id192 = 2131231320;
        public static final int id193 = 2131231494;
        public static final int id194 = 2131231310;
        public static final int id195 = 2131231419;
        public static final int id196 = 2131231454;
        public static final int id197 = 2131231367;
        public static final int id198 = 2131231767;
        public static final int id199 = 2131231465;
        public static final int id200 = 2131231335;
        public static final int id201 = 2131231332;
        public static final int id202 = 2131231506;
        public static final int id203 = 2131231486;
        public static final int id204 = 2131231743;
        public static final int id205 = 2131231468;
        public static final int id206 = 2131231433;
        public static final int id207 = 2131231742;
        public static final int id208 = 2131231390;
        public static final int id209 = 2131231627;
    }

    
    /**
     * Nineteen values between 2131166382 (drawable2) and 2131166404 (drawable18), with a hole of
     * four: no field here holds 2131166386 through 2131166389, so the values run 2131166382 to
     * 2131166385 and then 2131166390 to 2131166404.
     */
    public static final class DrawableIds {
        public static final int drawable1 = 2131166397;
        public static final int drawable2 = 2131166382;
        public static final int drawable3 = 2131166401;
        public static final int drawable4 = 2131166391;
        public static final int drawable5 = 2131166392;
        public static final int drawable6 = 2131166385;
        public static final int drawable7 = 2131166399;
        public static final int drawable8 = 2131166384;
        public static final int drawable9 = 2131166398;
        public static final int drawable10 = 2131166390;
        public static final int drawable11 = 2131166400;
        public static final int drawable12 = 2131166383;
        public static final int drawable13 = 2131166396;
        public static final int drawable14 = 2131166395;
        public static final int drawable15 = 2131166393;
        /**
         * drawable16 through drawable18 end the group with its three highest values, 2131166402 to
         * 2131166404, in name order.
         */
        public static final int drawable16 = 2131166402;
        public static final int drawable17 = 2131166403;
        public static final int drawable18 = 2131166404;
        public static final int drawable19 = 2131166394;
    }

    
    /**
     * The group has a single field, so there is no run or ordering to keep here.
     */
    public static final class DimenIds {
        public static final int dimen1 = 2131034118;
    }

    
    /**
     * Seventeen values filling 2131100385 to 2131100401 with no gaps or repeats; color2 is the
     * lowest and color16 the highest.
     */
    public static final class ColorIds {
        public static final int color1 = 2131100396;
        public static final int color2 = 2131100385;
        public static final int color3 = 2131100400;
        public static final int color4 = 2131100390;
        public static final int color5 = 2131100391;
        public static final int color6 = 2131100388;
        public static final int color7 = 2131100398;
        public static final int color8 = 2131100387;
        public static final int color9 = 2131100397;
        public static final int color10 = 2131100389;
        public static final int color11 = 2131100399;
        public static final int color12 = 2131100386;
        public static final int color13 = 2131100395;
        public static final int color14 = 2131100394;
        public static final int color15 = 2131100392;
        public static final int color16 = 2131100401;
        public static final int color17 = 2131100393;
    }

    
    /**
     * Eighteen values in two runs: attr2 and attr12 hold the adjacent pair 2130969156 and
     * 2130969157, and the other sixteen fill 2130969599 to 2130969614, from attr8 up to attr17.
     * The pair and attr4 are also stored in StyleableIds.styleableAttrs, which repeats the numbers
     * as literals instead of reading these fields, so editing one side leaves the other unchanged.
     */
    public static final class AttrIds {
        public static final int attr1 = 2130969608;
        /**
         * Same number as styleableAttrs[2], reached there through styleable2 = 2.
         */
        public static final int attr2 = 2130969156;
        public static final int attr3 = 2130969612;
        /**
         * Same number as styleableAttrs[4], reached there through styleable1 = 4.
         */
        public static final int attr4 = 2130969602;
        public static final int attr5 = 2130969603;
        public static final int attr6 = 2130969600;
        public static final int attr7 = 2130969610;
        public static final int attr8 = 2130969599;
        public static final int attr9 = 2130969609;
        public static final int attr10 = 2130969601;
        public static final int attr11 = 2130969611;
        /**
         * Same number as styleableAttrs[3], reached there through styleable4 = 3.
         */
        public static final int attr12 = 2130969157;
        public static final int attr13 = 2130969607;
        public static final int attr14 = 2130969606;
        public static final int attr15 = 2130969604;
        public static final int attr16 = 2130969613;
        public static final int attr17 = 2130969614;
        public static final int attr18 = 2130969605;
    }
}
