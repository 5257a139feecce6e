/*
 * Shows the microphone level. onResume starts a thread in _record that reads 16-bit mono blocks at
 * 44.1 kHz and now and then posts the latest block to the main thread. There _reading turns the
 * block into a level through _rms, _spl and _mode and, in FFT mode, into a chart through _spectrum
 * and charts. Most settings are reread from main's statics on each reading, but FFT size and
 * refresh are read once per onResume. The smoothing state in _dyn, _window and the CML fields is
 * not reset on pause.
 */
package b4a.digiplus;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.Locale;

import anywheresoftware.b4a.BA;

/** The Meter activity: while visible it records the microphone and shows the level in main's mode
 * (DYN, AVG, CML or FFT) with the settings that main has read; FFT also draws the spectrum through charts. */
public class meter extends Activity {
/**
 * Set in onResume and cleared in onPause. Posted readings check it so that a late block, or one
 * from another instance, is dropped.
 */
public static meter mostCurrent;
public static final int _rate = 44100;
public TextView _lbllevel;
public ImageView _imgchart;
/**
 * Written by onPause on the main thread and polled by the recording thread. Clearing it ends the
 * loop after the current read.
 */
private volatile boolean _recording;
/**
 * NaN means nothing has been smoothed yet, so the first DYN or FFT reading is taken as is.
 */
private double _dyn = Double.NaN;
private final ArrayDeque<Double> _window = new ArrayDeque<Double>();
private double _cmlenergy = 0;
private int _cmlcount = 0;

public static String  _process_globals() throws Exception{
return "";
}
@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
LinearLayout _panel = new LinearLayout(this);
_panel.setOrientation(LinearLayout.VERTICAL);
_panel.setBackgroundColor(main._gbln_night ? Color.BLACK : Color.WHITE);
_lbllevel = new TextView(this);
_lbllevel.setTextSize(40);
_lbllevel.setGravity(Gravity.CENTER);
_lbllevel.setTextColor(main._gbln_night ? Color.GREEN : Color.BLACK);
_lbllevel.setText(main._gstr_mode);
_panel.addView(_lbllevel);
_imgchart = new ImageView(this);
_panel.addView(_imgchart);
setContentView(_panel);
}
@Override
public void onResume() {
super.onResume();
mostCurrent = this;
_recording = true;
new Thread(new Runnable() {
public void run() {
_record();
}
}).start();
}
@Override
public void onPause() {
super.onPause();
_recording = false;
mostCurrent = null;
}
/** Reads blocks of FFT size samples and hands one on to the UI thread _gstr_refresh times a second. */
private void _record() {
int _n = Integer.parseInt(main._gstr_fftsize);
// Samples between displayed readings. With refresh 10 this is 4410, so 2048-sample blocks post
// every third block (6144 samples), about 7.2 times a second, because the surplus is dropped when
// _since resets.
int _every = _rate/Integer.parseInt(main._gstr_refresh);
// The buffer size is in bytes, so 4*_n bytes is two blocks of 16-bit samples, unless the platform
// minimum is larger.
AudioRecord _rec = new AudioRecord(MediaRecorder.AudioSource.MIC,_rate,AudioFormat.CHANNEL_IN_MONO,AudioFormat.ENCODING_PCM_16BIT,
Math.max(AudioRecord.getMinBufferSize(_rate,AudioFormat.CHANNEL_IN_MONO,AudioFormat.ENCODING_PCM_16BIT),4*_n));
_rec.startRecording();
int _since = 0;
while (_recording) {
// A new array for each block, because a posted runnable keeps its own block while the loop reads
// the next one.
final short[] _buf = new short[_n];
// A short read or a negative error code ends the loop and releases the recorder.
if (_rec.read(_buf,0,_n) != _n) break;
_since += _n;
if (_since >= _every) {
_since = 0;
BA.handler.post(new Runnable() {
public void run() {
if (mostCurrent == meter.this) _reading(_buf);
}
});
}
}
_rec.stop();
_rec.release();
}
/** One reading: the level in the mode, shown and kept in main's _gstr_level; in FFT mode the spectrum too. */
public void _reading(short[] _buf) {
// Locale.US keeps the decimal separator a dot on every device locale.
main._gstr_level = main._gstr_mode+" "+String.format(Locale.US,"%.1f",_mode(_spl(_rms(_buf))))+" dB";
_lbllevel.setText(main._gstr_level);
if ((main._gstr_mode).equals("FFT")) {
try {
// The width falls back to 480 while the label is not yet laid out, and the height is always 240.
// Checked exceptions from charts are rethrown unchecked on the main thread.
_imgchart.setImageBitmap(charts._drawspectrum(_spectrum(_buf),main._gstr_chart,Double.parseDouble(main._gstr_maxspl),main._gbln_night,
_lbllevel.getWidth() > 0 ? _lbllevel.getWidth() : 480,240));
} catch (Exception e) {
throw new RuntimeException(e);
}
}
}
public static double  _rms(short[] _buf) {
double _sum = 0;
for (short _s : _buf) _sum += (double) _s*_s;
// An empty buffer gives NaN (0/0).
return Math.sqrt(_sum/_buf.length);
}
/** The level of an rms: full scale is the maximum SPL, plus the calibration of 30, 50 and 70 dB,
 * linear in between. An rms under one step reads as one step. */
public static double  _spl(double _rms) {
// Full scale (rms 32768) reads exactly the maximum SPL. At 90, an rms of 3276.8 reads 70. The
// floor of 1 keeps log10 finite, so silence reads the maximum minus 90.3.
double _l = Double.parseDouble(main._gstr_maxspl)+20*Math.log10(Math.max(_rms,1)/32768);
double _c30 = Double.parseDouble(main._gstr_30spl);
double _c50 = Double.parseDouble(main._gstr_50spl);
double _c70 = Double.parseDouble(main._gstr_70spl);
// For example, with corrections -10, 0 and 6, a raw 40 gets -10 + 10*10/20 = -5, giving 35. A raw
// 60 gets 0 + 6*10/20 = 3, giving 63.
if (_l <= 30) return _l+_c30;
if (_l <= 50) return _l+_c30+(_c50-_c30)*(_l-30)/20;
// At exactly 70 this formula and the last one both add _c70, so using < here keeps the curve
// continuous.
if (_l < 70) return _l+_c50+(_c70-_c50)*(_l-50)/20;
return _l+_c70;
}
/** DYN and FFT: exponential smoothing with constant _gstr_esmooth/10; AVG: the mean of the last
 * _gstr_asmooth levels; CML: the energy mean of all levels since the meter opened. */
public double  _mode(double _l) {
if ((main._gstr_mode).equals("AVG")) {
// Averages dB values, not energies. The window size is reread on every call, so a smaller setting
// drops the oldest entries on the next reading.
_window.addLast(_l);
while (_window.size() > Integer.parseInt(main._gstr_asmooth)) _window.removeFirst();
double _sum = 0;
for (double _x : _window) _sum += _x;
return _sum/_window.size();
}
if ((main._gstr_mode).equals("CML")) {
// Averages in energy: 60 then 70 give 10*log10((1e6+1e7)/2) ≈ 67.4, nearer the louder level. The
// sums never reset while the instance lives.
_cmlenergy += Math.pow(10,_l/10);
_cmlcount++;
return 10*Math.log10(_cmlenergy/_cmlcount);
}
// Covers every mode except AVG and CML. _k is the weight of the new level: a setting of 5 gives
// 0.5, so 60 then 70 reads 65.
double _k = Double.parseDouble(main._gstr_esmooth)/10;
_dyn = Double.isNaN(_dyn) ? _l : _k*_l+(1-_k)*_dyn;
return _dyn;
}
/** The magnitude spectrum, bins 0 to n/2, by a radix-2 FFT of n (a power of two) samples. */
public static double[]  _spectrum(short[] _buf) {
int _n = _buf.length;
double[] _re = new double[_n];
double[] _im = new double[_n];
// Bit-reversed order: Integer.reverse moves bit 0 to bit 31, and the shift keeps log2(n) bits. For
// n = 8 the shift is 29, so index 1 (001) goes to 4 (100). n must be a power of two.
int _shift = Integer.numberOfLeadingZeros(_n)+1;
for (int _i = 0;_i < _n;_i++) _re[Integer.reverse(_i) >>> _shift] = _buf[_i];
// Iterative butterflies: each pass merges transforms of length _len/2 into length _len, using
// twiddle e^(-2πij/_len).
for (int _len = 2;_len <= _n;_len <<= 1) {
for (int _j = 0;_j < _len/2;_j++) {
double _wr = Math.cos(-2*Math.PI*_j/_len);
double _wi = Math.sin(-2*Math.PI*_j/_len);
for (int _p = _j;_p < _n;_p += _len) {
int _q = _p+_len/2;
double _tr = _re[_q]*_wr-_im[_q]*_wi;
double _ti = _re[_q]*_wi+_im[_q]*_wr;
// _q is written before _p because both need the old values at _p.
_re[_q] = _re[_p]-_tr;
_im[_q] = _im[_p]-_ti;
_re[_p] += _tr;
_im[_p] += _ti;
}
}
}
// Real input gives mirrored upper bins, so only bins 0 to n/2 are kept.
double[] _magnitude = new double[_n/2+1];
for (int _i = 0;_i <= _n/2;_i++) _magnitude[_i] = Math.hypot(_re[_i],_im[_i]);
return _magnitude;
}
}
