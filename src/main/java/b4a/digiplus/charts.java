/*
 * Turns a magnitude spectrum into bars and paints them into a bitmap. _bars either makes one bar
 * per bin inside the chart's band or makes 31 third-octave bars. _drawspectrum then places each
 * bar on a logarithmic frequency axis that spans the same chart's _band. It raises each bar by its
 * energy in dB relative to a full-scale sine.
 */
package b4a.digiplus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

/** Code module: the spectrum of a reading drawn as bars over the band of a chart type. */
public class charts {

public static String  _process_globals() throws Exception{
return "";
}
/** The band of a chart type in Hz: Hearing and 1/3Octave 20 Hz-20 kHz, Voice 80 Hz-8 kHz, High 2 kHz-20 kHz. */
public static double[]  _band(String _chart) throws Exception{
if ((_chart).equals("Voice")) {
return new double[]{80,8000};}
if ((_chart).equals("High")) {
return new double[]{2000,20000};}
// Any chart name other than Voice or High gets this band, not only Hearing and 1/3Octave.
return new double[]{20,20000};
}
/** The bars {lowest Hz, highest Hz, energy} of a magnitude spectrum of 44100 Hz samples: one a bin of the
 * band, or one a 1/3 octave (centres 1000 * 2^(k/3) Hz) for 1/3Octave. */
public static ArrayList<double[]>  _bars(double[] _magnitude,String _chart) throws Exception{
ArrayList<double[]> _bars = new ArrayList<double[]>();
double[] _band = _band(_chart);
// The array holds bins 0 to n/2 of an n-sample FFT, so n = 2*(length-1) and _df is the bin
// spacing. For 2048 samples the length is 1025 and _df = 44100/2048 ≈ 21.53 Hz.
double _df = meter._rate/(double)(2*(_magnitude.length-1));
if ((_chart).equals("1/3Octave")) {
// k from -17 to 13 gives 31 bars, with centres from about 19.7 Hz to about 20.2 kHz. Each bar
// reaches a sixth of an octave either side of its centre, so neighbouring bars share edges.
for (int _k = -17;_k <= 13;_k++) {
double _f1 = 1000*Math.pow(2,(_k-0.5)/3);
double _f2 = 1000*Math.pow(2,(_k+0.5)/3);
double _energy = 0;
// Sums the squared magnitudes of the bins in [f1, f2). At 21.53 Hz spacing some low bars hold no
// bin and get energy 0: the bar centred near 24.8 Hz spans 22.1-27.8 Hz, which falls between bins
// 1 and 2. The index cap stops bars that lie above the last bin.
for (int _i = (int) Math.ceil(_f1/_df);_i < _f2/_df && _i < _magnitude.length;_i++) {
_energy += _magnitude[_i]*_magnitude[_i];}
_bars.add(new double[]{_f1,_f2,_energy});
}
} else {
// Runs from the first bin at or above the band's low edge to the last bin at or below its high
// edge. For example, Voice at 21.53 Hz spacing gives bins 4 (86 Hz) to 371 (7988 Hz), each one bin
// wide and centred on its frequency.
for (int _i = (int) Math.ceil(_band[0]/_df);_i <= _band[1]/_df && _i < _magnitude.length;_i++) {
_bars.add(new double[]{(_i-0.5)*_df,(_i+0.5)*_df,_magnitude[_i]*_magnitude[_i]});}
}
return _bars;
}
/** Draws the bars on a log scale of frequency, heights 0-120 dB where a full scale sine reads the maximum SPL;
 * night view draws light on dark. */
public static Bitmap  _drawspectrum(double[] _magnitude,String _chart,double _maxspl,boolean _night,int _width,int _height) throws Exception{
Bitmap _bmp = Bitmap.createBitmap(_width,_height,Bitmap.Config.ARGB_8888);
Canvas _cvs = new Canvas(_bmp);
Paint _paint = new Paint();
_cvs.drawColor(_night ? Color.BLACK : Color.WHITE);
_paint.setColor(_night ? Color.GREEN : Color.BLUE);
double[] _band = _band(_chart);
// The FFT magnitude of a full-scale sine: amplitude 32768 puts 32768*n/2 into its bin, and n/2 =
// length-1.
double _fullscale = 32768.0*(_magnitude.length-1);
for (double[] _bar : _bars(_magnitude,_chart)) {
double _db = _maxspl+10*Math.log10(_bar[2]/(_fullscale*_fullscale));
// x is log-proportional within the band. With Hearing's 20-20000 Hz on 480 pixels, 632 Hz lands at
// x ≈ 240, because log(31.6)/log(1000) = 0.5.
float _x1 = (float) (_width*Math.log(_bar[0]/_band[0])/Math.log(_band[1]/_band[0]));
float _x2 = (float) (_width*Math.log(_bar[1]/_band[0])/Math.log(_band[1]/_band[0]));
// The top is 0 at 120 dB and reaches the bottom at 0 dB. The right edge is pulled in one pixel so
// bars stay apart, but it is kept at least one pixel right of x1 so narrow bars still show.
_cvs.drawRect(_x1,(float) (_height*(1-_db/120)),Math.max(_x2-1,_x1+1),_height,_paint);
}
return _bmp;
}
}
