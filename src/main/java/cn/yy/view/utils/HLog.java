package cn.yy.view.utils;

/** 与 cn.yy.utils.HLog 相同的日志 */
public class HLog extends cn.yy.utils.HLog {
}
