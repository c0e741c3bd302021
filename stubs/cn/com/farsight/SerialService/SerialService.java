package cn.com.farsight.SerialService;

/**
 * Stand-in for Farsight's serial-port service: URAT only creates it, then reads and writes the
 * serial device file itself.
 */
public class SerialService {
}
