package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.WDConversion;
import fr.pcsoft.wdjava.core.WDIterateur;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.ressources.messages.WDMessages;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.WDAbstractCollection;
import fr.pcsoft.wdjava.core.utils.InvalidIndexException;
import fr.pcsoft.wdjava.core.utils.ListUtils;
import fr.pcsoft.wdjava.core.utils.RandomUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Cette classe représente la collection des namespaces d'un élément XML.
 * 
 */
class NamespaceCollection extends WDAbstractCollection
{
	private static final String[] messageKeys = {
		decodeStrings(toCharKey("")),
		decodeStrings(toCharKey("")),
		decodeStrings(toCharKey("")),
		decodeStrings(toCharKey("")),
		decodeStrings(toCharKey(""))
	};

	final WDXMLNoeud noeud;

	// Collections pour parcourir tous les namespaces de l'élément
	private ArrayList<WDXMLNamespace> namespaces;

	NamespaceCollection(WDXMLNoeud _parent, Node nodeElement)
	{
		namespaces = null;
		noeud = _parent;

		// Récupération des attributs existants suivant l'ordre d'apparition
		namespaces = new ArrayList<WDXMLNamespace>(3);
		NamedNodeMap listAttr = nodeElement.getAttributes();
		int attrCount = listAttr != null ? listAttr.getLength() : 0;
		for (int i = 0; i < attrCount; i++)
		{
			Node nodeAttr = listAttr.item(i);
			String sName = nodeAttr.getNodeName();
			// Seuls les attributs dont le nom commence par ce préfixe sont retenus
			if (sName.startsWith(messageKeys[0]))
			{
				String sNS = sName.substring(messageKeys[0].length());
				WDXMLNamespace ns = new WDXMLNamespace(sNS, nodeAttr.getNodeValue());
				namespaces.add(ns);
			}
		}
	}

	@Override
	public int addElement(WDObjet _element)
	{
		insertElement(_element, new WDEntier4(getElementCount() + 1));
		return 0;
	}

	@Override
    public int insertElements(int index, WDObjet[] elements)
    {
	    WDErreurManager.raiseError(WDMessages.getMessage(messageKeys[1], getNomType()));
	    return 0;
    }

	@Override
	public int addElements(WDIterateur _iterateur, int count, int index, WDObjet[] elements)
	{
		WDErreurManager.raiseError(WDMessages.getMessage(messageKeys[1], getNomType()));
		return 0;
	}

	@Override
	public WDObjet createElement()
	{
		return new WDXMLNamespace();
	}

	/**
	 * Permet de récupérer le namespace se trouvant à une position donnée.
	 * <p>
	 * La position du 1er namespace est de 0. La position du dernier est
	 * <code>(getElementCount() - 1)</code>.
	 * </p>
	 * 
	 * @param _position La position recherchée.
	 * 
	 * @return L'objet namespace se trouvant à cette position, ou
	 *         <code>null</code> si la position n'est pas valide.
	 */
	@Override
	public WDObjet getElementAt(long _position)
	{
		WDObjet objet = null;

		// On vérifie que la liste n'est pas vide et une position valide
		if (namespaces != null && namespaces.size() > 0 && _position >= 0 && _position < namespaces.size())
		{
			objet = (WDObjet)namespaces.get( (int) _position);
		}

		return objet;
	}
	
	/**
	 * Permet de récupérer un namespace d'après sa position donnée sous forme
	 * de chaîne.
	 * 
	 * @param _nom La position du namespace à récupérer.
	 * @param _case true si sensible à la casse, false sinon. Ne sert pas ici.
	 * 
	 * @return L'objet représentant le namespace.
	 */
	@Override
	public WDObjet getElementByName(String _nom, boolean _case)
	{
		return getElementAt(WDConversion.toLong(_nom));
	}

	/**
	 * Permet la récupération d'un parcours associé à cette collection de
	 * namespaces.
	 * 
	 * @return L'interface permettant de parcourir les namespaces.
	 */
	@Override
	public IWDParcours createParcours(WDObjet _variable,
			WDObjet _keyVariable, WDObjet _counterVariable, WDObjet _filter, boolean _cloneElements, boolean _inverse)
	{
		return new NamespaceParcours(this, this,
				_variable, _keyVariable, _counterVariable, _cloneElements, _inverse);
	}

	@Override
	public void moveElement(int position, int newPosition)
	{
		try
		{
			ListUtils.move(namespaces, WDConversion.convertIndex(position), WDConversion.convertIndex(newPosition));
		}
		catch (InvalidIndexException ex)
		{
			WDErreurManager.raiseError(WDMessages.getMessage(messageKeys[3], "", String.valueOf(getElementCount()), String.valueOf(ex.getIndex())));
		}
	}

	@Override
    public void insertElementAt(int index, WDIterateur variable)
    {
	    WDErreurManager.raiseError(WDMessages.getMessage(messageKeys[1], getNomType()));
    }

	@Override
	public void removeAll()
	{
		// Suppression de tous les namespaces de l'élément
		Node nodeElement = noeud.getDOMNode();
		if (nodeElement.getNodeType() == Node.ELEMENT_NODE)
		{
			Iterator<WDXMLNamespace> iterator = namespaces.iterator();
			while (iterator.hasNext())
			{
				WDXMLNamespace namespace =  iterator.next();
				namespace.removeFrom((Element) nodeElement);
				iterator.remove();
			}
		}
	}

	@Override
    public void swapElements(int position, int otherPosition)
    {
		try
		{
			ListUtils.swap(namespaces, WDConversion.convertIndex(position), WDConversion.convertIndex(otherPosition));
		}
		catch (InvalidIndexException ex)
		{
			WDErreurManager.raiseError(WDMessages.getMessage(messageKeys[3], "", String.valueOf(getElementCount()), String.valueOf(ex.getIndex())));
		}
    }

	@Override
	public boolean isAllocated()
	{
		return true;
	}

	@Override
	public void shuffle()
	{
		Collections.shuffle(namespaces, RandomUtils.RANDOM);
	}

	@Override
	public long getElementCount()
	{
		return namespaces != null ? namespaces.size() : 0;
	}
	
	@Override
	public int getElementType()
	{
		return 2006;
	}
	
	@Override
	public void reverse()
	{
		Collections.reverse(namespaces);
	}

	@Override
	public Class getElementClass()
	{
		return WDXMLNamespace.class;
	}
	
	@Override
	public void release()
	{
		if (namespaces != null)
		{
			namespaces.clear();
			namespaces = null;
		}
	}

	@Override
	public void razVariable()
	{
	}
	
	@Override
	public void insertElement(WDObjet _element, WDObjet _occurrence)
	{
		// Vérification du type de l'argument
		WDXMLNamespace ns = (WDXMLNamespace) _element.checkType(WDXMLNamespace.class);
		if (ns != null)
		{
			Node nodeElement = noeud.getDOMNode();
			if (nodeElement.getNodeType() != Node.ELEMENT_NODE)
			{
				WDErreurManager.raiseError(WDMessages.getMessage(messageKeys[4]));
			}
			int occurrence = _occurrence.getInt() - 1;
			long nbAttr = getElementCount();
			if (occurrence < 0 || occurrence > nbAttr)
			{
				WDErreurManager.raiseError(WDMessages.getMessage(messageKeys[2],
					String.valueOf(occurrence + 1), String.valueOf(nbAttr)));
			}

			// Affectation du namespace dans la collection
			ns = (WDXMLNamespace) ns.getClone();
			ns.declareOn((Element) nodeElement);
			namespaces.add(occurrence, ns);
		}
		else
		{
			WDErreurManager.raiseError(WDMessages.getMessage(
				messageKeys[1], _element.getNomType()));
		}
	}

	@Override
	public int removeElement(WDObjet _element)
	{
		WDXMLNamespace ns = null;
		{
			int occurrence = _element.getInt() - 1;
			long nbNS = getElementCount();
			if (occurrence < 0 || occurrence >= nbNS)
			{
				WDErreurManager.raiseError(WDMessages.getMessage(messageKeys[2],
					String.valueOf(occurrence + 1), String.valueOf(nbNS)));
			}
			Node nodeElement = noeud.getDOMNode();
			ns = namespaces.get(occurrence);
			if (ns != null && nodeElement.getNodeType() == Node.ELEMENT_NODE)
			{
				ns.removeFrom((Element) nodeElement);
				namespaces.remove(ns);
			}
		}
		return 1;
	}
	
	private static String decodeStrings(char[] data) {
        for (int i = 0, j; i < data.length; i++) {
            switch (i % 5) {
                case 0:
                    j = 4;
                    break;
                case 1:
                    j = 35;
                    break;
                case 2:
                    j = 89;
                    break;
                case 3:
                    j = 70;
                    break;
                default:
                    j = 51;
            }
            data[i] ^= j;
        }
        return new String(data).intern();
    }

	private static char[] toCharKey(String s) {
        char[] data = s.toCharArray();
        if (data.length < 2)
            data[0] ^= 51;
        return data;
    }
}
