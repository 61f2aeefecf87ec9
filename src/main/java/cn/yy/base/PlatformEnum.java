/*
 * Maps byte platform codes to enum constants that each carry a fixed id and a display name.
 * getPlatform turns a code into a constant through a switch whose cases mirror every getId value.
 * isCinemaPlatform classifies a code by passing it through getPlatform and comparing the result
 * against four constants. Because unlisted codes fall back to ALL, the lookup never yields null.
 */
package cn.yy.base;

public class PlatformEnum {

	/**
	 * Each constant overrides the two abstract methods. Its getId value must also appear as a case
	 * in getPlatform, or that code maps back to ALL.
	 */
	public enum Platform {
		ALL {
			@Override
			public byte getId() {
				return 0;
			}

			@Override
			public String getName() {
				return "所有";
			}

		},
		VCWECHAT {

			@Override
			public byte getId() {
				return 1;
			}

			@Override
			public String getName() {
				return "聚合平台微信端";
			}

		},
		CINEMAWECHAT {

			@Override
			public byte getId() {
				return 2;
			}

			@Override
			public String getName() {
				return "影院微信端";
			}

		},// cinemawechat
		VCPC {

			@Override
			public byte getId() {
				return 3;
			}

			@Override
			public String getName() {
				return "聚合平台PC";
			}
		},// vcpc
		VCANDROID {

			@Override
			public byte getId() {
				return 4;
			}

			@Override
			public String getName() {
				return "聚合平台Android";
			}
		},// vcandroid
		VCIOS {
			@Override
			public byte getId() {
				return 5;
			}

			@Override
			public String getName() { 
				return "聚合平台IOS";
			}

		},// vcios：聚合平台IOS
		DADI {
			@Override
			public byte getId() {
				return 6;
			}

			@Override
			public String getName() {
				return "大地直营";
			}

		},// dadi：大地直营
		PARTNER {
			@Override
			public byte getId() {
				return 7;
			}

			@Override
			public String getName() {
				return "第三方";
			}

		}, // partner：第三方

		DADICINEMAS {
			@Override
			public byte getId() {
				return 8;
			}

			@Override
			public String getName() {
				return "大地影院";
			}

		},// x.dadi.cinemas：大地影院
		CINEMAANDROID {
			@Override
			public byte getId() {
				return 9;
			}

			@Override
			public String getName() {
				return "安卓独立app";
			}

		},// cinemaandroid:安卓独立app
		CINEMAIOS {
			@Override
			public byte getId() {
				return 10;
			}

			@Override
			public String getName() {
				return "IOS独立APP";
			}
		},// cinemaios:IOS独立APP
		CINEMAGROUP {
			@Override
			public byte getId() {
				return 11;
			}

			@Override
			public String getName() {
				return "影投聚合平台";
			}
		},// 影投聚合平台
		CINEMAGROUPANDROID {
			@Override
			public byte getId() {
				return 12;
			}

			@Override
			public String getName() {
				return "安卓影投聚合平台";
			}
		},// 安卓影投聚合平台
		CINEMAGROUPIOS {
			@Override
			public byte getId() {
				return 13;
			}

			@Override
			public String getName() {
				return "IOS影投聚合平台";
			}
		},// IOS影投聚合平台
		CINEMAWECHATPC {
			@Override
			public byte getId() {
				return 14;
			}

			@Override
			public String getName() {
				return "影院PC";
			}
		}; // cinemawechatpc

		/**
		 * Ids run 0 to 14 in declaration order, matching ordinal(). They are written out by hand,
		 * so reordering the constants leaves the ids unchanged.
		 */
		public abstract byte getId();

		public abstract String getName();
	}

	/**
	 * 获取枚举，未知编号返回 ALL
	 */
	public static Platform getPlatform(byte p) {
		// Every path through the switch assigns a constant, including default, so this starting
		// null is always replaced.
		Platform platformEnum = null;
		switch (p) {
		case 0:
			platformEnum = Platform.ALL;
			break;
		case 1:
			platformEnum = Platform.VCWECHAT;
			break;
		case 2:
			platformEnum = Platform.CINEMAWECHAT;
			break;
		case 3:
			platformEnum = Platform.VCPC;
			break;
		case 4:
			platformEnum = Platform.VCANDROID;
			break;
		case 5:
			platformEnum = Platform.VCIOS;
			break;
		case 6:
			platformEnum = Platform.DADI;
			break;
		case 7:
			platformEnum = Platform.PARTNER;
			break;
		case 8:
			platformEnum = Platform.DADICINEMAS;
			break;
		case 9:
			platformEnum = Platform.CINEMAANDROID;
			break;
		case 10:
			platformEnum = Platform.CINEMAIOS;
			break;
		case 11:
			platformEnum = Platform.CINEMAGROUP;
			break;
		case 12:
			platformEnum = Platform.CINEMAGROUPANDROID;
			break;
		case 13:
			platformEnum = Platform.CINEMAGROUPIOS;
			break;
		case 14:
			platformEnum = Platform.CINEMAWECHATPC;
			break;
		// Catches 15 and above and every negative byte: (byte) -1 and 20 both give ALL, so an
		// unknown code looks the same as a real 0.
		default:
			platformEnum = Platform.ALL;
		}
		return platformEnum;
	}

	public static boolean isCinemaPlatform(byte p) {
		Platform platformEnum = getPlatform(p);
		// Only CINEMAWECHAT, CINEMAANDROID, CINEMAIOS and CINEMAWECHATPC count, so codes 2, 9, 10
		// and 14 give true. Codes 11 to 13 give false, and so do 0 and any unknown code, because
		// those map to ALL.
		return platformEnum != null ? (platformEnum.equals(Platform.CINEMAWECHAT)
				|| platformEnum.equals(Platform.CINEMAANDROID) || platformEnum.equals(Platform.CINEMAIOS)
				|| platformEnum.equals(Platform.CINEMAWECHATPC)) : false;
	}

}
