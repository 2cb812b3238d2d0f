package com.melrerel.bestgunsounds;

public final class R {
    public static final class array {
        public static final int soundschandler=0x7f060003;
        public static final int soundsjoey=0x7f060000;
        public static final int soundsmonica=0x7f060001;
        public static final int soundsphoebe=0x7f060002;
        public static final int soundsrachel=0x7f060004;
        public static final int soundsross=0x7f060005;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int Black=0x7f070001;
        public static final int While=0x7f070000;
    }
    public static final class dimen {
        public static final int padding_large=0x7f050002;
        public static final int padding_medium=0x7f050001;
        public static final int padding_small=0x7f050000;
    }
    public static final class drawable {
        public static final int assault=0x7f020000;
        public static final int backgroundscroll=0x7f020001;
        public static final int bearsplash=0x7f020002;
        public static final int cargamelogo=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int ic_tab_assault=0x7f020005;
        public static final int ic_tab_pistol=0x7f020006;
        public static final int ic_tab_shot=0x7f020007;
        public static final int ic_tab_snipe=0x7f020008;
        public static final int ic_tab_sub=0x7f020009;
        public static final int icon_car=0x7f02000a;
        public static final int p0=0x7f02000b;
        public static final int p1=0x7f02000c;
        public static final int p10=0x7f02000d;
        public static final int p11=0x7f02000e;
        public static final int p2=0x7f02000f;
        public static final int p3=0x7f020010;
        public static final int p4=0x7f020011;
        public static final int p5=0x7f020012;
        public static final int p6=0x7f020013;
        public static final int p7=0x7f020014;
        public static final int p8=0x7f020015;
        public static final int p9=0x7f020016;
        public static final int pistol=0x7f020017;
        public static final int play=0x7f020018;
        public static final int shot=0x7f020019;
        public static final int snipe=0x7f02001a;
        public static final int sub=0x7f02001b;
    }
    public static final class id {
        public static final int Main=0x7f0a0004;
        public static final int Random=0x7f0a0017;
        public static final int Share=0x7f0a001b;
        public static final int TableScroller=0x7f0a0001;
        public static final int Tv2=0x7f0a0002;
        public static final int about=0x7f0a0019;
        public static final int ad=0x7f0a0005;
        public static final int back=0x7f0a0006;
        public static final int bt_no=0x7f0a000c;
        public static final int bt_ok=0x7f0a0014;
        public static final int bt_rate=0x7f0a0015;
        public static final int bt_upgrade=0x7f0a000a;
        public static final int btn1=0x7f0a0003;
        public static final int buy=0x7f0a0007;
        public static final int cb_show=0x7f0a0009;
        public static final int help=0x7f0a0018;
        public static final int iv_gameicon=0x7f0a000e;
        public static final int linearLayout1=0x7f0a0000;
        public static final int linearLayout2=0x7f0a0011;
        public static final int listView1=0x7f0a0012;
        public static final int myprogress=0x7f0a0016;
        public static final int playamin=0x7f0a0010;
        public static final int rate=0x7f0a001a;
        public static final int text1=0x7f0a000f;
        public static final int tv_gametext=0x7f0a000d;
        public static final int tv_message=0x7f0a000b;
        public static final int tv_upgradetext=0x7f0a0008;
        public static final int viewpager=0x7f0a0013;
    }
    public static final class layout {
        public static final int aboutdialog=0x7f030000;
        public static final int adview=0x7f030001;
        public static final int buymedialog=0x7f030002;
        public static final int buymeringtonedialog=0x7f030003;
        public static final int gamedialog=0x7f030004;
        public static final int helpdialog=0x7f030005;
        public static final int items=0x7f030006;
        public static final int joey=0x7f030007;
        public static final int listlayout=0x7f030008;
        public static final int main=0x7f030009;
        public static final int splashscreen=0x7f03000a;
        public static final int tabs_viewpager_layout=0x7f03000b;
        public static final int update_dialog=0x7f03000c;
    }
    public static final class menu {
        public static final int menu=0x7f090000;
    }
    public static final class raw {
        public static final int aatwelverapid=0x7f040000;
        public static final int aatwelvesingle=0x7f040001;
        public static final int acr=0x7f040002;
        public static final int akfouthsevencocking=0x7f040003;
        public static final int akfouthyseven=0x7f040004;
        public static final int awfifty=0x7f040005;
        public static final int barretfiftycal=0x7f040006;
        public static final int benellimfour=0x7f040007;
        public static final int chaparraleighteenseventythree=0x7f040008;
        public static final int cheytacinterventionmtwohundrad=0x7f040009;
        public static final int coltpython=0x7f04000a;
        public static final int czfivefifty=0x7f04000b;
        public static final int czscorpionevothree=0x7f04000c;
        public static final int czskorpionvzsixtyone=0x7f04000d;
        public static final int deserteaglefiftycal=0x7f04000e;
        public static final int deserteaglefiftycalrapid=0x7f04000f;
        public static final int dragunov=0x7f040010;
        public static final int fnfivesevenfullauto=0x7f040011;
        public static final int fnpfouthyfive=0x7f040012;
        public static final int fnpnnineteen=0x7f040013;
        public static final int glockeighteenauto=0x7f040014;
        public static final int glocktwentyonesuppressed=0x7f040015;
        public static final int glocktwetythree=0x7f040016;
        public static final int gunsounds=0x7f040017;
        public static final int krissvector=0x7f040018;
        public static final int liifiveathreesilenced=0x7f040019;
        public static final int mactenfullauto=0x7f04001a;
        public static final int marlinstp=0x7f04001b;
        public static final int mfourteenauto=0x7f04001c;
        public static final int mkelevennodzero=0x7f04001d;
        public static final int modeleighteeneightseven=0x7f04001e;
        public static final int mossbergfiveninety=0x7f04001f;
        public static final int mpfivesilenced=0x7f040020;
        public static final int mpsevensuppressed=0x7f040021;
        public static final int msixteenauto=0x7f040022;
        public static final int msixteenburst=0x7f040023;
        public static final int msixty=0x7f040024;
        public static final int mtwentyfoursniper=0x7f040025;
        public static final int mtwofourninesaw=0x7f040026;
        public static final int ppshfouthyone=0x7f040027;
        public static final int remingtoneightseventy=0x7f040028;
        public static final int saeightyatwo=0x7f040029;
        public static final int saigatwelve=0x7f04002a;
        public static final int scarheavyburst=0x7f04002b;
        public static final int scarlightburst=0x7f04002c;
        public static final int spastwelvepump=0x7f04002d;
        public static final int spastwelvesemi=0x7f04002e;
        public static final int srtwentyfive=0x7f04002f;
        public static final int sten=0x7f040030;
        public static final int umpfouthyfive=0x7f040031;
        public static final int uzifullauto=0x7f040032;
    }
    public static final class style {
        public static final int AppTheme=0x7f080000;
    }
}
