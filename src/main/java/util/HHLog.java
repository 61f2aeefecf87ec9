package util;

/** 与 cn.yy.utils.HLog 相同的日志 */
public class HHLog extends cn.yy.utils.HLog {
}
