package com.draranix.util;

/**
 * se trata de un timer que tiene el objetivo explicito de ejecutarse 
 * cada 60 segundos (por defecto)
 * para realizar una llamada al recolector de basura.
 */
public class GarbageTimer extends Thread implements Finalizable
{
	/**
	 * multiplicador para lapsus
	 */
	private int lapsus;
	
	/**
	 * constante que nos determina el tiempo de una 
	 * ejecución de despertar del thread
	 */
	private int lapsusSleep;
	
	/**
	 * indicador de finalización del thread
	 */
	private volatile boolean end = false;
	
	/**
	 * indicador de finalización total (limpieza realizada)
	 */
	private volatile boolean reallyEnd = false;
	
	/**
	 * constructor por defecto
	 * con lapsus = 60 segundos
	 * y lapsusSleep = 10 segundos
	 * serían 6 periodos de sueño entre cada llamada al recolector
	 */
	public GarbageTimer()
	{
		this(60, 10);
	}
	
	/**
	 * constructor que permite escoger los lapsus
	 * (en segundos), tambien el tiempo base de sleep 
	 * el thread
	 * 
	 * @param lapsus tiempo (en segundos) de llamada
	 * 			al sistema de limpieza 
	 * @param lapsusSleep	tiempo de durmiento del tread
	 */
	public GarbageTimer(int lapsus, int lapsusSleep)
	{
		this.lapsusSleep = lapsusSleep;
		// lapsus becomes a truncated count of sleep cycles between collections. Example: 60,10
		// gives 6, and 25,10 gives 2, a collection every 20 seconds. Any lapsus not above
		// lapsusSleep gives 1. A lapsusSleep of 0 with a positive lapsus throws
		// ArithmeticException.
		this.lapsus = (lapsus > lapsusSleep 
						? lapsus/lapsusSleep 
						: 1);
		
		this.end = false;
		this.reallyEnd = false;
	}	

	/**
	 * implementa la ejecución del thread
	 * se va ejecutando cada lapsusSleep
	 */
	@Override
	public void run()
	{
		try
		{
			int time=0; // hasta llegar a lapsus
			
			// The sleep is split into 2-second steps so end() is noticed within 2 seconds. An odd
			// lapsusSleep adds one 1-second sleep: 7 gives three 2-second steps plus 1 second.
			int mod = this.lapsusSleep/2;
			int modReminder = this.lapsusSleep % 2;
			
			while (true)
			{
				if (end)
				{
					System.out.println("... GarbageTimer.end()");
					break;
				}
				// Dejamos que "duerma" el proceso
				// comprobando la flag cada 2 segundos
				// esto nos coloca una precisión en la
				// espera de end por abajo (y por tanto 
				// en su ejecución) 2 segundos
				for (int i = 0; i < mod && !end; i++)
				{
					sleep(2000L);
				}

				if (!end && modReminder > 0) 
					sleep(modReminder * 1000);
								
 				time++;
				if (time == this.lapsus)
				{
			        System.out.println("GarbageTimer.run() ... gc");
					System.gc(); 
					
					time = 0;
				}

			}
		}
		catch (InterruptedException e)
		{
			// la interrupcion finaliza el thread
		}
		finally
		{
			// Runs after a normal end or an interrupt, so end is true either way.
			this.reallyEnd();
		}
	}	
	
	/**
	 * marca el thread como realmente finalizado
	 */
	private void reallyEnd()
	{
		end();
		this.reallyEnd = true;
	}
    
	/**
	 * @see Finalizable#end
	 * 
	 */
	@Override
	public void end()
	{
		this.end = true;
	}
		
	/**
	 * @see Finalizable#isEnded
	 */
	@Override
	public boolean isEnded()
	{
		return this.reallyEnd;
	}
}
