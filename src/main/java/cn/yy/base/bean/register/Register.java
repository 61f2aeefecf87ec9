package cn.yy.base.bean.register;

/**
 * 影院登记
 * 
 */
public class Register {
}
