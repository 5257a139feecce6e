/*
 * Robolectric tests of meter and charts. A fake microphone that plays a sine drives the whole FFT
 * path, from the FFT button to the label and the chart. The other tests call _spl, _mode,
 * _spectrum and _bars directly, with the settings set in main's static fields.
 */
package b4a.digiplus;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayList;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MeterTest {
	/** 46 whole periods in a block of 2048 samples: the rms is exact and the FFT peak falls in bin 46. */
	private static final double HZ = 46 * 44100 / 2048.0;
	/**
	 * A tenth of full scale, so the rms is about 2317. At a maximum of 90 this reads 90 +
	 * 20*log10(0.1/√2) ≈ 67.0 dB.
	 */
	private static final double AMPLITUDE = 3276.8;

	private static short sine(long t) {
		// t counts samples across calls, so consecutive blocks continue the wave without a phase
		// jump.
		return (short) Math.round(AMPLITUDE * Math.sin(2 * Math.PI * HZ * t / 44100));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void fftMeasuresASineAndChartsItsFrequency() throws Exception {
		main activity = Host.start(Manifest.permission.RECORD_AUDIO);
		// Each read is filled from the sine and then sleeps for the block's duration, so the
		// recording thread runs at about real time. An interrupt returns 0, a short read that ends
		// the meter's loop.
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			private long t;

			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
				for (int i = 0; i < size; i++)
					data[offset + i] = sine(t++);
				try {
					Thread.sleep(size * 1000L / 44100);
				} catch (InterruptedException e) {
					return 0;
				}
				return size;
			}
		});
		activity._btnfft.getObject().performClick();
		// Built from the intent that the FFT button started. setup resumes it, which starts the
		// recording thread.
		ActivityController<meter> meter = Robolectric.buildActivity(meter.class, Host.started()).setup();
		// Waits up to about 5 seconds for the first posted reading, idling the looper so the
		// posted runnable can run.
		for (int i = 0; i < 100 && main._gstr_level.isEmpty(); i++) {
			Thread.sleep(50);
			Host.idle();
		}
		// Pausing stops the thread, so the label and chart stop changing while they are read.
		meter.pause();
		double level = 90 + 20 * Math.log10(AMPLITUDE / Math.sqrt(2) / 32768);
		// Every block holds whole periods and so has the same rms, which smoothing leaves
		// unchanged. The expected text also assumes the calibration settings add nothing at this
		// level.
		assertEquals(String.format(Locale.US, "FFT %.1f dB", level), meter.get()._lbllevel.getText().toString());
		assertEquals(meter.get()._lbllevel.getText().toString(), main._gstr_level);
		Bitmap chart = ((BitmapDrawable) meter.get()._imgchart.getDrawable()).getBitmap();
		int tallest = 0;
		int top = chart.getHeight();
		// Scans columns left to right for the highest non-white pixel. Only a strictly higher
		// pixel moves the result, so ties keep the leftmost column.
		for (int x = 0; x < chart.getWidth(); x++)
			for (int y = 0; y < top; y++)
				if (chart.getPixel(x, y) != Color.WHITE) {
					tallest = x;
					top = y;
				}
		// Maps the column centre back to Hz on a 20 Hz-20 kHz log axis, assuming the default chart
		// has that band. 2% allows for bar width.
		assertEquals(HZ, 20 * Math.pow(1000, (tallest + 0.5) / chart.getWidth()), HZ * 0.02);
	}

	@Test
	public void calibrationIsLinearBetween30_50And70() {
		main._gstr_maxspl = "90";
		main._gstr_30spl = "-10";
		main._gstr_50spl = "0";
		main._gstr_70spl = "6";
		// Raw levels of exactly 30, 50 and 70 check the ends of each range.
		double[][] levels = {{20, 10}, {30, 20}, {40, 35}, {50, 50}, {60, 63}, {70, 76}, {80, 86}, {90, 96}};
		for (double[] l : levels)
			assertEquals(l[1], meter._spl(32768 * Math.pow(10, (l[0] - 90) / 20)), 1e-9);
	}

	@Test
	public void modesSmoothAverageAndAccumulate() {
		main._gstr_esmooth = "5";
		main._gstr_asmooth = "3";
		main._gstr_mode = "DYN";
		meter dyn = new meter();
		// The first value is taken as is, and each later value moves halfway: 60, 65, 67.5.
		assertEquals(60, dyn._mode(60), 1e-9);
		assertEquals(65, dyn._mode(70), 1e-9);
		assertEquals(67.5, dyn._mode(70), 1e-9);
		main._gstr_mode = "AVG";
		meter avg = new meter();
		avg._mode(10);
		// The window fills up to 3 and then slides: (10+20)/2 = 15, then (20+30+40)/3 = 30.
		assertEquals(15, avg._mode(20), 1e-9);
		avg._mode(30);
		assertEquals(30, avg._mode(40), 1e-9);
		main._gstr_mode = "CML";
		meter cml = new meter();
		cml._mode(60);
		assertEquals(10 * Math.log10((1e6 + 1e7) / 2), cml._mode(70), 1e-9);
	}

	@Test
	public void barsCoverTheBandOfTheChartAndPeakAtTheSine() throws Exception {
		short[] samples = new short[2048];
		for (int t = 0; t < samples.length; t++)
			samples[t] = sine(t);
		double[] magnitude = meter._spectrum(samples);
		String[] charts = {"Hearing", "Voice", "High", "1/3Octave"};
		double[][] bands = {{20, 20000}, {80, 8000}, {2000, 20000}, {20, 20000}};
		for (int c = 0; c < charts.length; c++) {
			ArrayList<double[]> bars = b4a.digiplus.charts._bars(magnitude, charts[c]);
			double df = 44100 / 2048.0;
			double[] first = bars.get(0);
			double[] last = bars.get(bars.size() - 1);
			// The geometric centres of the first and last bars must lie within one bin spacing
			// plus 1% of the band edges.
			assertEquals(bands[c][0], Math.sqrt(first[0] * first[1]), df + bands[c][0] / 100);
			assertEquals(bands[c][1], Math.sqrt(last[0] * last[1]), df + bands[c][1] / 100);
			double[] peak = first;
			for (double[] bar : bars)
				if (bar[2] > peak[2])
					peak = bar;
			// Only High's band starts above the 990.5 Hz sine, so there the peak bar must not hold
			// it. In the other bands the sine's bin holds about (3276.8*1024)² ≈ 1.1e13, above
			// 1e12.
			boolean inBand = HZ >= bands[c][0];
			assertEquals(charts[c], inBand, peak[0] <= HZ && HZ < peak[1] && peak[2] > 1e12);
		}
	}
}
